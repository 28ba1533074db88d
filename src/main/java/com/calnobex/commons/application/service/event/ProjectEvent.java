/*
 * An EventObject that also carries the id of the project it concerns, set at creation; per-project
 * subscribers filter on it.
 */
package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

import java.util.EventObject;

/** Something that happened to the data of one project. */
public class ProjectEvent extends EventObject {
    private final ProjectId projectId;

    public ProjectEvent(Object source, ProjectId projectId) {
        super(source);
        this.projectId = projectId;
    }

    public ProjectId getProjectId() {
        return projectId;
    }
}
