/*
 * Builds an OK/Cancel dialog that hosts the working-directory panel beneath a wizard-style info
 * header. The constructor passes decoded string keys to the base dialog. initController then
 * installs the content pane and adds the header, and viewCreated fixes the dialog's height. All
 * keys come from the static labelKeys array, so each index used here must stay in step with the
 * order of the encoded entries.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardInfoHeaderForm;
import com.calnobex.commons.mvc.views.wizard.impl.WizardInfoHeaderFormImpl;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LocalDirUploadOperationOkCanselPanelController extends OkCancelDialogController {
    public LocalDirUploadOperationOkCanselPanelController() {
        // Indices 1 and 0 are wrapped as localized template keys, while index 2 is passed as a raw
        // string; the two true flags go to the base dialog unchanged.
        super(new LinkAssistantTemplateStringKey(labelKeys[1]),
                new LinkAssistantTemplateStringKey(labelKeys[0]),
                labelKeys[2], true, true);
    }

    @Override
    protected void initController() {
        setContentPane(LocalDirWorkingDirPanelController.class);
        WizardInfoHeaderForm infoHeaderForm = new WizardInfoHeaderFormImpl(false);
        infoHeaderForm.setStringKeySet(new BundleWizardInfoHeaderViewStringKeySet(null,
                new LinkAssistantTemplateStringKey(labelKeys[4])));
        // labelKeys[3] serves as the layout constraint for the header form, so its decoded value
        // must be one the content pane's layout accepts.
        getView().getContentPane().add(infoHeaderForm, labelKeys[3]);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setGoldenHeight(400, 0);
    }

    @Override
    protected void refreshData() {
    }

    /**
     * Five entries, indices 0 to 4, each read by a fixed position in the constructor and
     * initController.
     */
    private static final String[] labelKeys;

    // The keys are stored XOR-encoded.
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Each entry is decoded on its own, and the key cycle restarts at position 0 for every
            // entry, so position 6 of any entry uses the case-1 value.
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 61;
                        break;
                    case 1:
                        key = 100;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 112;
                        break;
                    default:
                        key = 93;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        labelKeys = decoded;
    }
}
