/*
 * Wizard step controller for the submission-form keyword panel. It follows the plain keyword step
 * but points at the submission-form panel class and uses its own info header key, which the static
 * initializer rebuilds once at class load.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class EnterKeywordsSubmissionFormProspectResearchWizardPanelController extends AbstractProspectResearchMethodWizardPanelController<EnterKeywordsSubmissionFormProspectResearchPanelController> {
    private static final String infoHeaderKey;

    static {
        // The bundle key is stored scrambled; each char is XOR-ed with a rotating mask.
        char[] chars = "".toCharArray();
        int[] mask = {112, 127, 109, 72, 120, 98, 40};
        int index = 0;
        while (index < chars.length) {
            // This is the same rebuild as the other wizard steps, with a different constant and
            // mask; the mask index wraps every seven chars.
            chars[index] = (char) (chars[index] ^ (92 ^ mask[index % 7]));
            index++;
        }
        infoHeaderKey = new String(chars).intern();
    }

    public EnterKeywordsSubmissionFormProspectResearchWizardPanelController() {
        super(EnterKeywordsSubmissionFormProspectResearchPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(infoHeaderKey));
    }
}
