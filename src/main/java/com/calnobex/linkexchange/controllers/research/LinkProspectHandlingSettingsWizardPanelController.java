/*
 * Wraps LinkProspectHandlingSettingsPanelController as a wizard step, giving the container base
 * class that panel's class, supplying the header key, and naming
 * LinkProspectResearchOperationWizardPanelController as the step that follows. The header key is
 * decoded once when the class loads.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class LinkProspectHandlingSettingsWizardPanelController extends ContainerWizardPanelController<LinkProspectHandlingSettingsPanelController> {

    private static final String headerKey = decode("");

    public LinkProspectHandlingSettingsWizardPanelController() {
        super(LinkProspectHandlingSettingsPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Each call builds a new key set pairing this controller with the header key for the
        // wizard header to read.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
    }

    /**
     * Returns a fixed class, so this step leads to the research operation step whichever research
     * method was chosen.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return LinkProspectResearchOperationWizardPanelController.class;
    }

    // Resource keys are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 98;
                    break;
                case 1:
                    mask = 35;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 124;
                    break;
                default:
                    mask = 104;
                    break;
            }
            // The mask depends on the position modulo 5, so position 9 uses the default mask of
            // 104; interning returns the pooled canonical String.
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
