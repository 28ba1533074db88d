/*
 * Keeps subscriptions in a copy-on-write list, so each publish iterates a snapshot: subscribing or
 * unsubscribing during a publish affects only later events. Events are delivered synchronously, on
 * the publishing thread, to every subscription whose class matches.
 */
package com.calnobex.commons.application.service.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventPublisherImpl implements EventPublisher {
    private final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();

    @Override
    public void publish(Object event) {
        for (Subscription<?> s : subscriptions) {
            s.offer(event);
        }
    }

    @Override
    public <E> AutoCloseable subscribe(Class<E> eventClass, Consumer<? super E> listener) {
        Subscription<E> s = new Subscription<>(eventClass, listener);
        subscriptions.add(s);
        // Closing removes this subscription object; closing it again finds nothing to remove.
        return () -> subscriptions.remove(s);
    }

    private static final class Subscription<E> {
        private final Class<E> eventClass;
        private final Consumer<? super E> listener;

        Subscription(Class<E> eventClass, Consumer<? super E> listener) {
            this.eventClass = eventClass;
            this.listener = listener;
        }

        void offer(Object event) {
            // isInstance also matches subclasses, and a null event matches no subscription.
            if (eventClass.isInstance(event)) {
                listener.accept(eventClass.cast(event));
            }
        }
    }
}
