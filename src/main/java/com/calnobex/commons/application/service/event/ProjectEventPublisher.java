/*
 * Binds a publisher to one project id: callers pass a function from that id to the event, which is
 * built and published at once, so the id need not be passed around.
 */
package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.function.Function;

/** Publishes events of one project. */
public class ProjectEventPublisher {
    private final EventPublisher publisher;
    private final ProjectId projectId;

    public ProjectEventPublisher(EventPublisher publisher, ProjectId projectId) {
        this.publisher = publisher;
        this.projectId = projectId;
    }

    public void publishProjectEvent(Function<ProjectId, ? extends ProjectEvent> event) {
        publisher.publish(event.apply(projectId));
    }
}
