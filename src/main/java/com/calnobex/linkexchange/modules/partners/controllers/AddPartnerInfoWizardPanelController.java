/*
 * Wraps AddPartnerLinkInfoPanelController in a container wizard step by passing that class to the
 * container base. It always leads to the back link step and builds its header from titleKey.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

public class AddPartnerInfoWizardPanelController extends ContainerWizardPanelController<AddPartnerLinkInfoPanelController> {
	private static final String titleKey;

	static {
		titleKey = decode("");
	}

	// Decodes a string key stored in scrambled form.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			// XORs each char with 90 ^ mask(index % 7), the same self-inverting scheme as the
			// other steps.
			chars[index] = (char) (chars[index] ^ (90 ^ mask(index % 7)));
			index++;
		}
		return new String(chars).intern();
	}

	/**
	 * Only position 6 reaches the default, given callers pass index % 7.
	 */
	private static int mask(int position) {
		switch (position) {
			case 0:
				return 123;
			case 1:
				return 64;
			case 2:
				return 62;
			case 3:
				return 108;
			case 4:
				return 52;
			case 5:
				return 11;
			default:
				return 17;
		}
	}

	public AddPartnerInfoWizardPanelController() {
		// The container base is told which panel controller class to host inside this step.
		super(AddPartnerLinkInfoPanelController.class);
	}


	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return AddPartnerBackLinkInfoWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey(titleKey));
	}
}
