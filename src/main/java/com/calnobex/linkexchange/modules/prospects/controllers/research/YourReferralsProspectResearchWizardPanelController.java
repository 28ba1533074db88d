/*
 * A wizard step for the your-referrals research method. It gives the matching panel class to the
 * generic research-method base, and supplies a header built from a bundle key. The key is produced
 * once by a static block at class initialisation.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class YourReferralsProspectResearchWizardPanelController extends AbstractProspectResearchMethodWizardPanelController<YourReferralsProspectResearchPanelController> {

	public YourReferralsProspectResearchWizardPanelController() {
		super(YourReferralsProspectResearchPanelController.class);
	}
	
	/**
	 * The header text is resolved through LinkAssistantStringKey from headerKey, so it comes from
	 * the string bundle.
	 */
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this,
				new LinkAssistantStringKey(headerKey));
	}
	/**
	 * Set only by the static block below, before the header can be requested.
	 */
	private static final String headerKey;

    static {
        // Decodes the encoded string constant in place
        char[] chars = "".toCharArray();
        // Each character is combined in place with a value picked by index % 7, so the sequence of
        // values repeats every seven positions.
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 107;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 35;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (43 ^ mask));
            index++;
        }
        // Interned so that equal keys share one instance.
        headerKey = new String(chars).intern();
    }
}
