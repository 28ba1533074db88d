/*
 * Adapts one web project to the ProjectService interface, mostly by passing each getter through to
 * the project. It also gives the project its own event publisher, which tags every event with the
 * project's id, and one analytics service created with it and returned on each call.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class ProjectServiceImpl implements ProjectService {
    /**
     * Reachable through the package-private getProject, for the task service, which needs the
     * concrete project.
     */
    private final WebProject project;
    private final ProjectEventPublisher eventPublisher;
    private final GoogleAnalyticsService googleAnalyticsService = new GoogleAnalyticsService();

    public ProjectServiceImpl(WebProject project, EventPublisher eventPublisher) {
        this.project = project;
        // The project id is read once here, and every event published through this object carries
        // it.
        this.eventPublisher = new ProjectEventPublisher(eventPublisher, project.getProjectId());
    }

    WebProject getProject() {
        return project;
    }

    public ProjectEventPublisher getEventPublisher() {
        return eventPublisher;
    }

    @Override
    public ProjectId getProjectId() {
        return project.getProjectId();
    }

    @Override
    public UnicodeURL getProjectUrl() {
        return project.getProjectUrl();
    }

    @Override
    public boolean isIgnoreWWW() {
        return project.isIgnoreWWW();
    }

    @Override
    public Date getEntranceDate() {
        return project.getEntranceDate();
    }

    @Override
    public ProjectLocationInfo getProjectInfo() {
        // Builds a new location object on every call; a project with no database gives a location
        // whose file is null.
        return new ProjectLocation(project.getDatabase() == null ? null : project.getDatabase().getFile());
    }

    @Override
    public GoogleAnalyticsService getGoogleAnalyticsService() {
        return googleAnalyticsService;
    }

    @Override
    public SearchEnginesAPIKeys getSearchEnginesSettings() {
        return project.getSearchEnginesSettings();
    }
}
