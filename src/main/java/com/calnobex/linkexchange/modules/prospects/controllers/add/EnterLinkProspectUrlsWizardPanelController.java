/*
 * Places the URL-entry panel in the add-prospect wizard as one step. The constructor passes
 * EnterLinkProspectUrlsPanelController to the container superclass. This step supplies a header
 * string key and names the status-and-tags step as the next page.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.add;

import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

public class EnterLinkProspectUrlsWizardPanelController extends ContainerWizardPanelController<EnterLinkProspectUrlsPanelController> {

    /**
     * Set once by the static initializer and then passed as the key for this step's header text.
     */
    private static final String headerKey;

    // Decodes the obfuscated header key, XOR-masked per position.
    static {
        char[] chars = "".toCharArray();
        int position = 0;
        while (position < chars.length) {
            int salt;
            switch (position % 7) {
                case 0:
                    salt = 43;
                    break;
                case 1:
                    salt = 79;
                    break;
                case 2:
                    salt = 5;
                    break;
                case 3:
                    salt = 73;
                    break;
                case 4:
                    salt = 69;
                    break;
                case 5:
                    salt = 15;
                    break;
                default:
                    salt = 41;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (49 ^ salt));
            position++;
        }
        headerKey = new String(chars).intern();
    }

    /**
     * The panel controller class passed here is the same one named as the type parameter.
     */
    public EnterLinkProspectUrlsWizardPanelController() {
        super(EnterLinkProspectUrlsPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The header key set pairs this step with a scheduler string key built from headerKey.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new SchedulerStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Always leads to the status-and-tags step; nothing on this page changes the next step.
        return AddProspectStatusAndTagsWizardPanelController.class;
    }
}
