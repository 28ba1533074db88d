/*
 * Adapts the generic CopyPaste to statuses. The project's status list is both the parent and the
 * target of pasted records, and each copy gets an id of 0 and a name not yet in the list.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.data.Record;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;

/** Copies statuses; a pasted copy is a custom status with a free name. */
class StatusCopyPaste extends CopyPaste<Status> {
    private final StatusesPanelController controller;

    StatusCopyPaste(StatusesPanelController controller) {
        super(Status.class);
        this.controller = controller;
    }

    private StatusList getStatusList() {
        return ((LinkAssistantProject) controller.getNotNullProvider(ProjectInfoProvider.class).getProject()).getStatusList();
    }

    @Override
    protected Record getParent() {
        return getStatusList();
    }

    @Override
    protected void addRecord(Status status) {
        getStatusList().add(status);
    }

    @Override
    protected void modification(Status status) {
        // The copied id is cleared to 0, so the copy does not carry the original's id.
        status.setStatusId(0);
        String name = status.getDescription();
        // The suffix is built from the original description on each pass: with "Done" and "Done
        // (2)" taken, the copy becomes "Done (3)".
        for (int i = 2; getStatusList().find(name) != null; i++) {
            name = status.getDescription() + " (" + i + ")";
        }
        status.setDescription(name);
    }
}
