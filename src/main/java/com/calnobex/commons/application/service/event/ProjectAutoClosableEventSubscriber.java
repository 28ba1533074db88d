/*
 * Wraps a shared publisher so that listeners receive only events carrying this object's project
 * id, and keeps each subscription handle so that close can end them all.
 */
package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Subscribes to the events of one project; closing it (when the project closes) ends every subscription. */
public class ProjectAutoClosableEventSubscriber implements AutoCloseable {
    private final EventPublisher publisher;
    private final ProjectId projectId;
    private final List<AutoCloseable> subscriptions = new ArrayList<>();

    public ProjectAutoClosableEventSubscriber(EventPublisher publisher, ProjectId projectId) {
        this.publisher = publisher;
        this.projectId = projectId;
    }

    /**
     * Synchronized with close; subscribing after a close still works, and the next close ends that
     * subscription.
     */
    public synchronized <E extends ProjectEvent> void subscribe(Class<E> eventClass, Consumer<? super E> listener) {
        subscriptions.add(publisher.subscribe(eventClass, e -> {
            if (e.getProjectId() == projectId) {
                listener.accept(e);
            }
        }));
    }

    @Override
    public synchronized void close() {
        for (AutoCloseable s : subscriptions) {
            try {
                s.close();
            } catch (Exception e) {
                // unsubscribing does not fail
            }
        }
        // Cleared so a second close does nothing and no closed handles stay in the list.
        subscriptions.clear();
    }
}
