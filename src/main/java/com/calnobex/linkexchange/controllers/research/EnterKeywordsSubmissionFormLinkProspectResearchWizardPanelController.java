/*
 * Supplies the wizard step that wraps
 * EnterKeywordsSubmissionFormLinkProspectResearchPanelController, inheriting export-option
 * handling from its base class and adding only the resource key for the step's header.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class EnterKeywordsSubmissionFormLinkProspectResearchWizardPanelController extends CommonExportOptionsLinkProspectWizardPanelController<EnterKeywordsSubmissionFormLinkProspectResearchPanelController> {
	/**
	 * Decoded once at class initialisation and shared by every instance.
	 */
	private static final String headerKey = decode("");

	public EnterKeywordsSubmissionFormLinkProspectResearchWizardPanelController() {
		super(EnterKeywordsSubmissionFormLinkProspectResearchPanelController.class);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// Each call builds a new key set pairing this controller with the decoded header key, from
		// which the wizard header reads its strings.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
	}

	// Resource keys are stored XOR-encoded with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 113;
					break;
				case 1:
					mask = 94;
					break;
				case 2:
					mask = 36;
					break;
				case 3:
					mask = 95;
					break;
				default:
					mask = 30;
					break;
			}
			// The mask depends on the position modulo 5, so position 7 uses the case-2 mask of 36;
			// interning returns the pooled canonical String.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
