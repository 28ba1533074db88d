/*
 * Wizard step that wraps LocalDirUploadOperationPanelController and gives it a header built from a
 * single decoded string key. It names LocalDirUploadCompleteWizardPanelController as the step that
 * follows, so the flow runs the upload operation first and then shows the completion step.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LocalDirUploadOperationWizardPanelController extends
        OperationWizardPanelController<LocalDirUploadOperationPanelController> {

    public LocalDirUploadOperationWizardPanelController() {
        super(LocalDirUploadOperationPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(headerKey));
    }

    /**
     * The narrowed return type lets callers get the completion step's class without a cast.
     */
    public Class<LocalDirUploadCompleteWizardPanelController> getNextController() {
        return LocalDirUploadCompleteWizardPanelController.class;
    }

    /**
     * Decoded by the static block below when the class loads, before any header can be built from
     * it.
     */
    private static final String headerKey;

    // The key is stored XOR-encoded.
    static {
        // Key picked by position modulo 5, so positions 0 and 5 share a key and position 6 uses
        // the case-1 value; the result is interned so equal keys share one instance.
        char[] chars = "".toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        headerKey = new String(chars).intern();
    }
}
