/*
 * Plugs the Link Assistant wizard and task-type editor classes into the shared scheduled-tasks
 * list panel by returning them from these two overrides.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskWizardDialogController;
import com.calnobex.commons.application.modules.scheduler.controllers.ScheduledTasksListPanelController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.scheduler.controllers.EditLinkAssistantScheduledTaskTypeController;
import com.calnobex.linkexchange.scheduler.controllers.LinkAssistantAddScheduledTaskWizardDialogController;

public class LinkAssistantScheduledTasksListPanelController extends ScheduledTasksListPanelController {

    @Override
    public Class<? extends AddScheduledTaskWizardDialogController> getAddScheduledTaskWizardDialogController() {
        return LinkAssistantAddScheduledTaskWizardDialogController.class;
    }

    @Override
    public Class<? extends PanelController> getEditSchedulerTaskTypePanelController() {
        // The cast goes through the raw Class type, so no generic check is made at compile time or
        // at run time; the returned class is usable here only if it really is a PanelController.
        return (Class<? extends PanelController>) (Class) EditLinkAssistantScheduledTaskTypeController.class;
    }
}
