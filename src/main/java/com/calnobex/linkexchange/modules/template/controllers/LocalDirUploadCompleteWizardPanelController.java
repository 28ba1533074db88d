/*
 * Final wizard step after a local-folder sync: it shows the completion results panel and picks its
 * header text from the shared LocalDirSync. A failed sync gets a header extended with the
 * directory name, while a successful one gets a plain header. The step offers no next panel and
 * does not allow going back, so the finished operation cannot be reached again from here.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.util.LocalDirSync;

public class LocalDirUploadCompleteWizardPanelController extends
        ContainerWizardPanelController<LocalDirUploadCompletePanelController> {
    public LocalDirUploadCompleteWizardPanelController() {
        super(LocalDirUploadCompletePanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Reads the LocalDirSync that LocalDirUploadOperationPanelController stored in the same
        // provider when it created its root operation.
        final LocalDirSync localDirSync = getProvider(LocalDirSyncProvider.class)
                .getLocalDirSync();
        // On failure the header uses headerKeys[0] and supplies getDirName() as the fixed value
        // for key headerKeys[1]. On success it uses headerKeys[2]. For example, isUnsuccessful()
        // true with a directory name of site puts site under headerKeys[1].
        return new BundleWizardInfoHeaderViewStringKeySet(this,
        localDirSync.isUnsuccessful() ? 
                new LinkAssistantTemplateStringKey(headerKeys[0]).createExtension(new StringKeyStorage.Fixed
                (headerKeys[1], localDirSync.getDirName()))
                : new LinkAssistantTemplateStringKey(headerKeys[2]));
    }

    /**
     * Returns null, so there is no panel class to advance to from this step.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    @Override
    protected boolean canGoBack() {
        return false;
    }

    private static final String[] headerKeys;

    // The keys are stored XOR-encoded.
    static {
        // Three entries, read by index in the header builder; each is decoded with its own key
        // cycle starting at position 0.
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 93;
                        break;
                    case 1:
                        key = 74;
                        break;
                    case 2:
                        key = 15;
                        break;
                    case 3:
                        key = 55;
                        break;
                    default:
                        key = 104;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        headerKeys = decoded;
    }
}
