package com.calnobex.commons.application.service.event;

import java.util.function.Consumer;

/** Hands events to the listeners subscribed to their class. */
public interface EventPublisher {
    void publish(Object event);

    /** Subscribes the listener to events of the class (and its subclasses); closing the result unsubscribes. */
    <E> AutoCloseable subscribe(Class<E> eventClass, Consumer<? super E> listener);
}
