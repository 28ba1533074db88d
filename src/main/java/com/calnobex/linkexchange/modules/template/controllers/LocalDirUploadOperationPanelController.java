/*
 * Runs the local-folder upload as a composite operation and records its outcome.
 * createRootOperation builds a LocalDirSync from the wizard's task list and publishes it through
 * LocalDirSyncProvider, where the completion step later reads it. cleanup copies the sync's
 * elapsed time and uploaded-file count into the shared determinate-operation info that the results
 * panel displays. The progress display reuses the FTP upload view.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.util.LocalDirSync;
import com.calnobex.linkexchange.modules.template.views.FTPUploadOperationPanelView;

import java.util.List;

public class LocalDirUploadOperationPanelController extends
        CompositeOperationPanelController<LocalDirSync> {

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new FTPUploadOperationPanelView(this);
    }

    @Override
    protected LocalDirSync createRootOperation() {
        final GenerateLinkPagesTemplateWizardDialogController windowController = 
                (GenerateLinkPagesTemplateWizardDialogController)getWindowController();
        // A raw List: its element type is whatever the wizard dialog returns, passed straight to
        // LocalDirSync.
        List tasks = windowController.getTasks();
        LocalDirSync localDirSync = new LocalDirSync(tasks);
        // Publishing here lets the completion step's header builder fetch this same sync from the
        // provider.
        getProvider(LocalDirSyncProvider.class).setLocalDirSync(localDirSync);
        return localDirSync;
    }

    @Override
    protected void showStatus() {
    }

    @Override
    protected boolean cleanup(LocalDirSync operation, boolean cancelled) {
        DeterminateOperationInfo operationInfo = getProvider(DeterminateOperationInfoProvider.class).getDeterminateOperationInfo();
        operationInfo.setScanTime(operation.getOperationTime());
        // Only the time and the complete count are written here, and true is returned whether or
        // not the run was cancelled.
        operationInfo.setCompleteTasks(operation.getUploadedFiles());
        return true;
    }
}
