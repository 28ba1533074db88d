/*
 * Gives access to an event publisher through a single getter.
 */
package com.calnobex.commons.application.service.event;

public interface EventPublisherSubscriberProvider {
    EventPublisher getEventPublisherSubscriber();
}
