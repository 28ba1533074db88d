/*
 * The list-URLs step of the import wizard: it turns the URLs held by the base controller into an
 * ImportListUrlsOperation and chooses the next wizard panel from the expert-mode flag.
 * createImportOperation copies the expert-options checkbox state into the info provider before it
 * builds the operation. getNextController later reads that flag back to branch. The wizard header
 * text comes from a resource key that is rebuilt once when the class loads.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportListUrlsOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportListUrlsPanelController extends ImportUrlsWizardPanelController {
	/**
	 * Resource key for the wizard header; it is set once in the static block below and then reused
	 * by every instance.
	 */
	private static final String headerKey;

	static {
		// decodes the encoded resource key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			// The mask repeats every seven characters, picked by the index modulo 7, so characters
			// seven positions apart get the same mask.
			switch (index % 7) {
				case 0:
					mask = 90;
					break;
				case 1:
					mask = 13;
					break;
				case 2:
					mask = 43;
					break;
				case 3:
					mask = 9;
					break;
				case 4:
					mask = 20;
					break;
				case 5:
					mask = 14;
					break;
				default:
					mask = 42;
					break;
			}
			// Each character is XORed with the constant 94 XORed with the current mask; a second
			// pass with the same masks would restore the input.
			chars[index] = (char) (chars[index] ^ (94 ^ mask));
			index++;
		}
		// Interning gives the key the same String instance as equal literals elsewhere.
		headerKey = new String(chars).intern();
	}

	@Override
	protected boolean isUrlBackLinkEnabled() {
		return true;
	}

	@Override
	protected ImportOperation createImportOperation(final ImportInfoProvider infoProvider,
	                                                final LinkAssistantProject project,
	                                                final boolean deepImportUrls) {
		// The expert flag goes onto the parameter provider, not the field, and must be set before
		// getNextController can see it.
		infoProvider.setExpertMode(this.listUrlsView.getExpertOptionsCheckBox().isSelected());
		// The operation receives this controller as well as the project, the inherited url list
		// and the deep-import choice.
		return new ImportListUrlsOperation(project, this.urls, this, deepImportUrls);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerKey));
	}

	/**
	 * The field is read with a null check, so with no provider the wizard goes straight to the
	 * progress panel. A set expert flag inserts the additional-info panel first.
	 */
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return infoProvider != null && infoProvider.isExpertMode() ?
				ImportGetAdditionalInfoWizardPanelController.class :
				ImportProgressWizardPanelController.class;
	}


}
