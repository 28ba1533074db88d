/*
 * Hands back the workspaces list given at construction; the project argument is not kept.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.gui.ctable.viewsets.data.WorkspacesList;

/** Workspaces made from the list an older project file kept. */
public class WorkspacesListFactory implements Workspaces.Factory {
    private final WorkspacesList list;

    public WorkspacesListFactory(LinkAssistantProject project, WorkspacesList list) {
        this.list = list;
    }

    @Override
    public WorkspacesList createWorkspacesList() {
        // The same instance is returned on every call, not a copy.
        return list;
    }
}
