/*
 * Adds project-scoped event subscription to a project panel. After the base initialisation, when
 * the application controller provides an event publisher-subscriber and a project is set,
 * initController wraps it in a subscriber tied to the project's id and lets the subclass register
 * its listeners on it. released closes that subscriber before the base release runs.
 */
package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.ProjectAutoClosableEventSubscriber;
import com.calnobex.commons.mvc.controllers.PresentationController;

/**
 * A project's panel in an application that makes reports: it gives the project's report data, and subscribes the
 * program's listeners to the project's events while the project is open.
 */
public abstract class ReportProjectPanelController<T extends PresentationController, P extends Project> extends ProjectPanelController<T, P> {
    private ProjectAutoClosableEventSubscriber eventSubscriber;

    protected ReportProjectPanelController(Class<T> subControllerClass) {
        super(subControllerClass);
    }

    public abstract ReportProjectData getReportProjectData();

    protected abstract void registerListeners(ProjectAutoClosableEventSubscriber eventSubscriber);

    @Override
    protected void initController() throws Exception {
        super.initController();
        Object app = getApplicationController();
        // Without an event provider or a project no subscriber is made, registerListeners is never
        // called, and released then has nothing to close.
        if (app instanceof EventPublisherSubscriberProvider && getProject() != null) {
            eventSubscriber = new ProjectAutoClosableEventSubscriber(
                    ((EventPublisherSubscriberProvider) app).getEventPublisherSubscriber(), getProject().getProjectId());
            registerListeners(eventSubscriber);
        }
    }

    @Override
    protected void released() {
        if (eventSubscriber != null) {
            // Closing here, before super.released(), drops the listeners before the rest of the
            // panel is released.
            eventSubscriber.close();
        }
        super.released();
    }
}
