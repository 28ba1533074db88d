package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.LinkAssistantProject;

/** A bare panel that gives a new project to the dialogs and panels it opens, as a project's tab does. */
public class ProjectHost extends PanelController implements ProjectInfoProvider<LinkAssistantProject> {
    public final LinkAssistantProject project = new LinkAssistantProject();

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel();
    }

    @Override
    public LinkAssistantProject getProject() {
        return project;
    }
}
