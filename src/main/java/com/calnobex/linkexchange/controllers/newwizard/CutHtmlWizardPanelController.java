/*
 * Wizard step that hosts a CutHtmlPanelController and leads on to
 * PreviewHtmlWizardPanelController. Its info header uses a title key that is decoded once at class
 * load.
 */
package com.calnobex.linkexchange.controllers.newwizard;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class CutHtmlWizardPanelController extends ContainerWizardPanelController<CutHtmlPanelController> {
	/**
	 * Resource key for the header title, filled in by the static block below.
	 */
	private static final String wizardTitleKey;
		static {
		char[] chars = "".toCharArray();

// кожен символ рядка XOR-иться з ключем, що повторюється кожні 5 символів
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 95;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 109;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 73;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		wizardTitleKey = new String(chars).intern();
	}

	public CutHtmlWizardPanelController() {
		super(CutHtmlPanelController.class);
	}
	
	@Override
	public Class<PreviewHtmlWizardPanelController> getNextController() {

		return PreviewHtmlWizardPanelController.class;
	}
	
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The title key is wrapped in a template string key, together with this controller, for
		// the bundle-backed header.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(wizardTitleKey));

	}
	
}
