/*
 * Wizard step that holds a PreviewHtmlPanelController through ContainerWizardPanelController and
 * supplies its header title from titleKey. It names no following controller and turns on
 * intermediate commit.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class PreviewHtmlWizardPanelController extends	ContainerWizardPanelController<PreviewHtmlPanelController> {

	/**
	 * Resource key for the header title, computed once when the class loads.
	 */
	private static final String titleKey = decode("");

	// Restores a string kept in encoded form
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 17;
				break;
			case 1:
				mask = 123;
				break;
			case 2:
				mask = 92;
				break;
			case 3:
				mask = 62;
				break;
			case 4:
				mask = 127;
				break;
			case 5:
				mask = 120;
				break;
			default:
				mask = 104;
				break;
			}
			// Characters are XORed with 35 ^ mask, where the mask cycles through seven values by
			// position.
			chars[index] = (char) (chars[index] ^ (35 ^ mask));
		}
		return new String(chars).intern();
	}

	public PreviewHtmlWizardPanelController() {
		super(PreviewHtmlPanelController.class);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Unlike the other steps, which return the class of the next step, this one returns null.
		return null;
	}
	

	@Override
	protected boolean isIntermediateCommit() {
		return true;
	}
	
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(titleKey));
	}
}
