/*
 * Holds the open projects. It tells the generic base which panel controller class to create for
 * each project and supplies the dialog for adding a new project.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.controllers.IAddNewProjectDialog;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.newwizard.LinkAssistantAddProjectDialogController;

public class LinkAssistantProjectsTabController extends OpenNewProjectsTabController<LinkAssistantProjectPanelController, LinkAssistantProject> {
    public LinkAssistantProjectsTabController() {
        super(LinkAssistantProjectPanelController.class);
    }

    /**
     * Creates a new dialog controller on every call. The cast relies on
     * LinkAssistantAddProjectDialogController implementing IAddNewProjectDialog.
     */
    protected IAddNewProjectDialog getAddNewProjectDialogController() {
        return (IAddNewProjectDialog) this.createDialog(LinkAssistantAddProjectDialogController.class);
    }
}
