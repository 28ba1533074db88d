/*
 * Opens and lists Link Assistant projects through the shared projects tab base, with
 * LinkAssistantProjectPanelController as each project's panel and the add-project wizard as the
 * new-project dialog.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.OpenNewProjectsTabController;
import com.calnobex.linkexchange.controllers.newwizard.LinkAssistantAddProjectWizardDialogController;
import com.calnobex.linkexchange.data.LinkAssistantProject;

public class LinkAssistantProjectsTabController extends OpenNewProjectsTabController<LinkAssistantProjectPanelController, LinkAssistantProject> {

    public LinkAssistantProjectsTabController() {
        super(LinkAssistantProjectPanelController.class);
    }

    @Override
    protected Class<LinkAssistantAddProjectWizardDialogController> getAddNewProjectDialogControllerClass() {
        return LinkAssistantAddProjectWizardDialogController.class;
    }

    @Override
    protected void refreshData() {
    }
}
