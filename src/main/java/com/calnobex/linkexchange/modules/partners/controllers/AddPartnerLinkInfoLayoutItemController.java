/*
 * Adds a duplicate domain check to partner link info validation. When another partner in the
 * project already has this partner's domain, honoring the project's ignore-www setting, the user
 * is asked to confirm. A refusal rejects the step with a validation error tied to the domain
 * field.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.OptionPaneIconStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.Component;

public class AddPartnerLinkInfoLayoutItemController extends PartnerLinkInfoLayoutItemController {
	private static final String duplicateDomainKey;

	static {
		duplicateDomainKey = decode("");
	}

	// Decodes a string key stored in scrambled form.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			// XORs each char with 55 ^ mask(index % 7); applying it twice restores the input.
			chars[index] = (char) (chars[index] ^ (55 ^ mask(index % 7)));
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
				return 55;
			case 1:
				return 104;
			case 2:
				return 109;
			case 3:
				return 95;
			case 4:
				return 76;
			case 5:
				return 1;
			default:
				return 30;
		}
	}

	@Override
	protected void validate(final LinkAssistantProject project, Partner partner) throws LocalizedValidationException {
		if (project.getPartners().hasDuplicateDomain(partner, project.isIgnoreWWW())) {
			// The dialog is parented to the window view of the owning window controller.
			int result = LocalizedOptionPane.showConfirmDialog((Component) this.getWindowController().getWindowView(), (OptionPaneIconStringKeySet) new BundleOptionPaneIconStringKeySet(new PartnersStringKey(duplicateDomainKey)), 0, 3);
			// Only a result of 1 throws; any other result lets the partner through, duplicate or
			// not.
			if (result == 1) {
				// The exception carries the domain text field instead of a message.
				throw new LocalizedValidationException(this.panelView.getDomainTextField());
			}
		}

	}


}
