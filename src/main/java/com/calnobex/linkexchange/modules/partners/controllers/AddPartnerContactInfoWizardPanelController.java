/*
 * Handles the wizard step for a partner's contact details. It shows the contact panel, focuses the
 * contact name field on refresh, and always moves on to the link settings step. As a
 * DomainFieldInfoProvider, it reports a bad domain through an error dialog. Its header key and
 * error key are unpacked once from packed text when the class loads.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.AddPartnerContactInfoPanelView;
import com.calnobex.linkexchange.modules.project.data.providers.DomainFieldInfoProvider;

public class AddPartnerContactInfoWizardPanelController extends WizardPanelController implements DomainFieldInfoProvider {
	/**
	 * Slot 0 is the wizard header key and slot 1 is the domain error dialog key.
	 */
	private static final String[] stringKeys;

	static {
		// The packed text holds the scrambled keys; each chunk after the first is preceded by its length.
		String packed = "";
		// Has room for two chunks only, so the packed text must yield at most two, or the store
		// past slot 1 throws ArrayIndexOutOfBoundsException.
		String[] array = new String[2];
		int count = 0;
		// The first chunk's length is the char value of a space, 32.
		int chunkLength = ' ';
		int offset = -1;
		while (true) {
			offset++;
			// Because offset starts at -1 and is bumped first, the length char is skipped. For
			// example, the first chunk spans chars 0 to 31, offset then lands on 32, and the char
			// there gives the next length L, so the next chunk spans 33 to 32+L. A chunk that
			// would run past the end is replaced by an empty string before decoding.
			array[count++] = decode((offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : ""));
			offset += chunkLength;
			if (offset >= packed.length()) {
				break;
			}
			chunkLength = packed.charAt(offset);
		}

		stringKeys = array;
	}

	// Decodes a string key stored in scrambled form.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			// Same scheme as the other steps, but XORed with 18 ^ mask(index % 7).
			chars[index] = (char) (chars[index] ^ (18 ^ mask(index % 7)));
			index++;
		}
		return new String(chars).intern();
	}

	/**
	 * Position 6, the only other value index % 7 can take, falls to the default.
	 */
	private static int mask(int position) {
		switch (position) {
			case 0:
				return 108;
			case 1:
				return 70;
			case 2:
				return 99;
			case 3:
				return 17;
			case 4:
				return 77;
			case 5:
				return 126;
			default:
				return 7;
		}
	}

	protected AddPartnerContactInfoPanelView contactInfoPanelView = new AddPartnerContactInfoPanelView();

	@Override
	protected LocalizedPanel createView() {
		return this.contactInfoPanelView;
	}

	@Override
	protected void initController() {
		this.addLayoutItemSupplier(PartnerContactInfoLayoutItemController.class, this.contactInfoPanelView::add);
	}

	@Override
	protected void refreshData() throws Exception {
		// Puts the cursor in the contact name field each time the step is refreshed.
		UiUtil.requestFocus(this.contactInfoPanelView.getContactNameTextField());
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return AddPartnerLinkSettingsWizardPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey(stringKeys[0]));
	}

	@Override
	public void showErrorDomain() {
		// The dialog is owned by this controller and uses slot 1 as a commons string key, not a
		// partners one.
		MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new CommonsStringKey(stringKeys[1])));
	}
}
