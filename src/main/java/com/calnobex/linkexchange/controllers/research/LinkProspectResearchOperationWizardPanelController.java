/*
 * Defines the wizard step that hosts the research operation panel and shows its header. It names
 * the prospect-selection step as the one that follows.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class LinkProspectResearchOperationWizardPanelController extends OperationWizardPanelController<LinkProspectResearchOperationPanelController> {
    /**
     * Decoded once when the class loads; it is used as the string key for the wizard header.
     */
    private static final String headerKey = decode("");

    // Strings are stored XOR-encoded
    private static String decode(String encoded) {
        // Same position-cycled XOR as in the other controllers of this package, but with its own
        // five keys, so strings encoded for one class do not decode correctly in another.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public LinkProspectResearchOperationWizardPanelController() {
        // Hands the base class the panel controller class so it can create the operation panel
        // itself; the boolean is a flag passed through to the base constructor.
        super(LinkProspectResearchOperationPanelController.class, true);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
    }

    /**
     * After the research runs, the wizard moves on to the step where found prospects are chosen.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return ResearchChooseLinkProspectToAddWizardPanelController.class;
    }
}
