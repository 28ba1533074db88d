/*
 * Runs the FTP upload as an FtpSync built from the wizard's task list, the remote directory, and
 * an FTP client made from the current settings. When the upload ends, it records elapsed time and
 * success and failure counts. createRootOperation must run before cleanup, because it stores
 * taskCount, which cleanup uses to derive failures. The window controller must be a
 * GenerateLinkPagesTemplateWizardDialogController for the task list cast to succeed.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.util.FTPClientLogMessagesFactoryImpl;
import com.calnobex.commons.application.modules.io.ftp.util.FtpSync;
import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.io.ftp.data.IFtpSettings;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.views.FTPUploadOperationPanelView;

import java.util.List;

public class FTPUploadOperationPanelController extends CompositeOperationPanelController<FtpSync> {
    /**
     * Size of the task list when the operation was created. It stays 0 until createRootOperation
     * runs.
     */
    private int taskCount;

    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new FTPUploadOperationPanelView(this);
    }

    @Override
    protected FtpSync createRootOperation() {
        FtpSettingsInfoProvider infoProvider = getProvider(FtpSettingsInfoProvider.class);
        IFtpSettings ftpSettings = infoProvider.getFtpSettings();
        String remoteDir = ftpSettings.getRemoteDir();
        List tasks = ((GenerateLinkPagesTemplateWizardDialogController)getWindowController()).getTasks();
        this.taskCount = tasks.size();
        FTPClientPlugin client = FTPClientPlugin.getFtpClientPlugin(ftpSettings, new FTPClientLogMessagesFactoryImpl());
        return new FtpSync(tasks, remoteDir, client);
    }

    protected void showStatus() {
    }

    @Override
    protected boolean cleanup(FtpSync operation, boolean operationResult) {
        DeterminateOperationInfoProvider dprovider = getProvider(DeterminateOperationInfoProvider.class);
        DeterminateOperationInfo info = dprovider.getDeterminateOperationInfo();
        info.setScanTime(operation.getOperationTime());
        info.setCompleteTasks(operation.getUploadedFiles());
        // Failures are the tasks that were not uploaded: with 5 tasks and 3 uploaded files, 2 are
        // recorded as failed.
        info.setFailedTasks(taskCount - operation.getUploadedFiles());
        // Returns true regardless of operationResult.
        return true;
    }
}
