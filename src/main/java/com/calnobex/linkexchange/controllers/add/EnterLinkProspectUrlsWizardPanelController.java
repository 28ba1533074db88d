/*
 * Wraps the URL entry panel as one wizard step and chooses the step that follows it. The
 * constructor gives the inner panel controller class to the container base, and a static block
 * prepares the header key once at class load. getNextController branches on the expert-options
 * flag that the inner panel's collectData stores in the shared AddLinkProspectDialogController.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

public class EnterLinkProspectUrlsWizardPanelController extends ContainerWizardPanelController<EnterLinkProspectUrlsPanelController> {
    private static final String HEADER_KEY;

    static {
        // XOR-decodes the embedded string with a repeating five-value key
        char[] chars = "".toCharArray();
        // Position i takes the key at i % 5, so the key sequence repeats every five characters.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        HEADER_KEY = new String(chars).intern();
    }

    public EnterLinkProspectUrlsWizardPanelController() {
        // Tells the container which panel controller this step holds.
        super(EnterLinkProspectUrlsPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header strings are looked up from HEADER_KEY through a SchedulerStringKey.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new SchedulerStringKey(HEADER_KEY));
    }

    public Class<? extends WizardPanelController> getNextController() {
        AddLinkProspectDialogController provider = getProvider(AddLinkProspectDialogController.class);
        assert provider != null;
        // With expert options on, the handling-settings step comes next; otherwise the wizard goes
        // straight to the prospect check step.
        return provider.isExpertOptions() ? AddLinkProspectHandlingSettingsWizardPanelController.class :
                CheckLinkProspectWizardPanelController.class;
    }
}
