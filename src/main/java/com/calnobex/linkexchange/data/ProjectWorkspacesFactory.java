package com.calnobex.linkexchange.data;

import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.gui.ctable.viewsets.data.WorkspacesList;

/** The workspaces a new project record starts with: none (the new-project dialog sets the default ones). */
public class ProjectWorkspacesFactory implements Workspaces.Factory {
    public ProjectWorkspacesFactory(LinkAssistantProject project) {
    }

    @Override
    public WorkspacesList createWorkspacesList() {
        return new WorkspacesList();
    }
}
