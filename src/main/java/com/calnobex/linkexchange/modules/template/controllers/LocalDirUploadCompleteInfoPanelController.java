/*
 * Fills the completion panel after a local-directory upload with the success and failure counts
 * and elapsed time from the operation info provider. A result URL is shown only when no task
 * failed. When the hosting wizard has a first file, the URL joins the project's local storage
 * folder with that file's name. The host window must be a
 * GenerateLinkPagesTemplateWizardDialogController.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.UploadSettings;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.GenerateLinkPagesTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.UploadCompletePanelView;

import java.io.File;
import java.net.MalformedURLException;

public class LocalDirUploadCompleteInfoPanelController extends PanelController {

    private UploadCompletePanelView view;

    protected void initController() {
    }

    protected LocalizedPanel createView() {
        // The panel key is computed once when the class loads.
        this.view = new UploadCompletePanelView(new LinkAssistantTemplateStringKey(panelKey));
        return this.view;
    }

    protected void refreshData() throws MalformedURLException {
        DeterminateOperationInfoProvider provider = getProvider(DeterminateOperationInfoProvider.class);
        // Calling getKeys loads LinkSubmissionSettingsPanelController, whose static block sets a
        // four-slot array, so this is non-null unless setKeys(null) was called.
        LinkAssistantTemplateStringKey[] array = LinkSubmissionSettingsPanelController.getKeys();
        DeterminateOperationInfo info = provider.getDeterminateOperationInfo();
        this.view.getSuccessfulTasksLabel().setText(String.valueOf(info.getCompleteTasks()));
        int failedTasks = info.getFailedTasks();
        this.view.getFailedTasksLabel().setText(String.valueOf(failedTasks));
        this.view.getTimeElapsedLabel().setText(StringUtil.getTime(info.getScanTime()));
        // The result URL area is offered only when zero tasks failed.
        this.view.setResultURLVisible(failedTasks == 0);
        // The cast requires the window controller to be the template generation wizard; otherwise
        // ClassCastException is thrown.
        File firstFile = ((GenerateLinkPagesTemplateWizardDialogController) getWindowController()).getFirstFile();
        LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
        UploadSettings uploadSettings = project.getUploadSettings();

        try {
            if (firstFile != null) {
                this.view.getLocalizedURLLabel().setVisible(true);
                // Combines the local folder from the project's upload settings with the first
                // file's name, so the URL points at the uploaded copy.
                this.view.setURL(new UnicodeURL(new File(uploadSettings.getLocalStorageSettings().getLocalFolder(),
                        firstFile.getName())));
                // With a non-null key array, the method returns here and the URL label stays
                // visible.
                if (array != null) {
                    return;
                }
                LinkAssistantTemplateStringKey.setFlag("");
            }
        } catch (MalformedURLException e) {
            throw e;
        }
        // Reached when there is no first file, or when the key array is null; the URL label is
        // hidden.
        this.view.getLocalizedURLLabel().setVisible(false);
    }

    private static final String panelKey;

    static {
        panelKey = decode("");
    }

    // Decodes an obfuscated resource key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 13;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 36;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 58;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (96 ^ mask));
            i++;
        }
        return new String(chars).intern();
    }
}
