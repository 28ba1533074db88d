/*
 * Wraps the research prospect-selection panel as a wizard step with its own header. It blocks
 * going back and names no next step.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class ResearchChooseLinkProspectToAddWizardPanelController extends ContainerWizardPanelController<ResearchChooseLinkProspectToAddPanelController> {
    /**
     * Decoded once at class load and used as the string key for this step's header.
     */
    private static final String headerKey = decode("");

    // Strings are stored XOR-encoded
    private static String decode(String encoded) {
        // The character at index i is XORed with the key chosen by i modulo 5, with the key set
        // unique to this class.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ResearchChooseLinkProspectToAddWizardPanelController() {
        super(ResearchChooseLinkProspectToAddPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
    }

    /**
     * Going back is disabled, so the user cannot return to the research step once the results are
     * shown.
     */
    protected boolean canGoBack() {
        return false;
    }

    /**
     * Returns null instead of a next controller class, so this step has no successor in the
     * wizard.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }
}
