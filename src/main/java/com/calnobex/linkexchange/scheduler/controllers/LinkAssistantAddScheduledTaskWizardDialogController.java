/*
 * Starts the scheduled-task wizard at the task-type page and records the current project's file
 * for it.
 */
package com.calnobex.linkexchange.scheduler.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskWizardDialogController;
import com.calnobex.commons.model.projectlocation.ProjectLocation;

import java.io.File;

/** Adds a scheduled task on the current project: its type, tags and alerts, then when it runs. */
public class LinkAssistantAddScheduledTaskWizardDialogController extends AddScheduledTaskWizardDialogController {
    private File projectFile;

    public LinkAssistantAddScheduledTaskWizardDialogController() {
        super(EditLinkAssistantScheduledTaskTypeController.class);
    }

    @Override
    protected void initController() throws Exception {
        // projectFile stays null when no project panel is open, and then no location is set; the
        // type page's validate stops the wizard in that case.
        ProjectPanelController<?, ?> panel = getApplicationController().getProjectsTab().getCurrentProjectPanelController();
        projectFile = panel == null ? null : panel.getProject().getDatabase().getFile();
        if (projectFile != null) {
            setProjectLocation(new ProjectLocation(projectFile));
        }
        // The file and the location are set before the base initialization runs.
        super.initController();
    }

    public File getProjectFile() {
        return projectFile;
    }
}
