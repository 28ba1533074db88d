/*
 * A wizard step with an empty panel and no data to load. It names no next controller, forbids
 * going back, and only supplies a header built from a key that the static initializer sets up
 * once. Its visible content is therefore the header alone.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.net.MalformedURLException;

public class FTPUploadEndWizardPanelController extends WizardPanelController {
    protected void initController() {
    }

    protected LocalizedPanel createView() {
        // Creates a new empty panel on each call. Nothing in this class keeps a reference to it.
        return new LocalizedPanel();
    }

    protected void refreshData() throws MalformedURLException {
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Returns null: no further step follows this one.
        return null;
    }

    protected boolean canGoBack() {
        return false;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(headerKey));
    }

    /**
     * Assigned once at class load, so getWizardInfoHeaderViewStringKeySet always sees it set.
     */
    private static final String headerKey;

    // Decodes the resource key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // The XOR key is chosen by the character's index and repeats every seven characters.
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 5;
                    break;
                case 4:
                    mask = 19;
                    break;
                case 5:
                    mask = 51;
                    break;
                default:
                    mask = 106;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (12 ^ mask));
            index++;
        }
        headerKey = new String(chars).intern();
    }

}
