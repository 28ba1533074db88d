/*
 * Fills the upload-complete summary after a local-folder upload. It reads the finished and failed
 * counts and the elapsed time from the shared determinate-operation info, and shows the result URL
 * only when no task failed. That URL points at the wizard's first generated file inside the
 * project's configured local folder. createView must run before refreshData, because refreshData
 * writes into the view that createView stores in a field. The view's string key is built by the
 * static initializer when the class loads.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.UploadSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.views.UploadCompletePanelView;

import java.io.File;
import java.net.MalformedURLException;

public class LocalDirUploadCompleteInfoPanelController extends PanelController {

    /**
     * Set by createView and reused by refreshData; it stays null until the view has been created.
     */
    private UploadCompletePanelView uploadCompletePanel;

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        uploadCompletePanel = new UploadCompletePanelView(new LinkAssistantTemplateStringKey(stringKey));
        return uploadCompletePanel;
    }

    @Override
    protected void refreshData() throws MalformedURLException {
        // This is the same info object that LocalDirUploadOperationPanelController.cleanup writes
        // the scan time and complete count into.
        DeterminateOperationInfo operationInfo = ((DeterminateOperationInfoProvider)getProvider(DeterminateOperationInfoProvider.class)).getDeterminateOperationInfo();
        uploadCompletePanel.getSuccessfulTasksLabel().setText(String.valueOf(operationInfo.getCompleteTasks()));
        int errors = operationInfo.getFailedTasks();
        uploadCompletePanel.getFailedTasksLabel().setText(String.valueOf(errors));
        uploadCompletePanel.getTimeElapsedLabel().setText(operationInfo.getScanTimeString());
        // The result link is shown only on a run with zero failures; for example, 5 complete and 1
        // failed hides it.
        uploadCompletePanel.setResultURLVisivle(errors == 0);
        // The cast requires this panel to be hosted by the link-pages template wizard dialog; any
        // other window controller throws ClassCastException here.
        final GenerateLinkPagesTemplateWizardDialogController windowController = 
                (GenerateLinkPagesTemplateWizardDialogController) getWindowController();
        final File firstFile = windowController.getFirstFile();
        UploadSettings upSets = ((LinkAssistantProject)
                ((ProjectInfoProvider)getProvider(ProjectInfoProvider.class)).getProject())
                .getUploadSettings();
        // With no first file there is nothing to link to, so the URL label is hidden rather than
        // left showing an earlier value.
        if (firstFile != null) {
            uploadCompletePanel.getLocalizedURLLabel().setVisible(true);
            // Only the file's name is kept and joined to the configured local folder, so a first
            // file out/index.html with local folder /site gives /site/index.html.
            uploadCompletePanel.setURL(new UnicodeURL(new File(upSets.getLocalStorageSettings().getLocalFolder(),
                    firstFile.getName())));
        } else {
            uploadCompletePanel.getLocalizedURLLabel().setVisible(false);
        }
    }

    private static final String stringKey;

    // The key is stored XOR-encoded.
    static {
        // Each character is XORed with a key picked by its position modulo 5, so positions 0 and 5
        // share a key and position 7 uses the case-2 value; interning lets equal keys share one
        // instance.
        char[] chars = "".toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        stringKey = new String(chars).intern();
    }
}
