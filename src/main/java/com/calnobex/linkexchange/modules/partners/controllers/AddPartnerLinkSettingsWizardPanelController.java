/*
 * Handles the wizard step for a partner's link settings. initController registers category and
 * status item controllers and keeps the returned instances. collectData reads the chosen category,
 * the status and the enabled check box into the partner taken from PartnerInfoProvider.
 * getNextController returns null rather than a following step class, and refreshing does nothing.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.categories.controllers.PartnerCategoryLayoutItemController;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.AddPartnerLinkSettingsPanelView;
import com.calnobex.linkexchange.modules.status.controllers.PartnerStatusLayoutItemController;

public class AddPartnerLinkSettingsWizardPanelController extends WizardPanelController {
	private static final String partnersKey;

	static {
		partnersKey = decode("");
	}

	// Decodes a string key stored in scrambled form.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			// XORs each char with 95 ^ mask(index % 7); applying it twice restores the input.
			chars[index] = (char) (chars[index] ^ (95 ^ mask(index % 7)));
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
				return 112;
			case 1:
				return 1;
			case 2:
				return 52;
			case 3:
				return 45;
			case 4:
				return 26;
			case 5:
				return 114;
			default:
				return 83;
		}
	}

	protected AddPartnerLinkSettingsPanelView settingsPanelView = new AddPartnerLinkSettingsPanelView();
	/**
	 * Assigned in initController and read in collectData, which therefore depends on
	 * initController having run first.
	 */
	private PartnerCategoryLayoutItemController categoryItemController;
	private PartnerStatusLayoutItemController statusItemController;

	@Override
	protected LocalizedPanel createView() {
		return this.settingsPanelView;
	}

	@Override
	protected void initController() {
		// Keeps the controller returned by addLayoutItemSupplier so collectData can ask it for the
		// chosen value.
		this.categoryItemController = this.addLayoutItemSupplier(PartnerCategoryLayoutItemController.class, this.settingsPanelView::add);
		this.statusItemController = this.addLayoutItemSupplier(PartnerStatusLayoutItemController.class, this.settingsPanelView::add);
	}

	@Override
	protected void refreshData() throws Exception {
	}

	@Override
	protected void collectData() {
		Partner partner = this.getProvider(PartnerInfoProvider.class).getPartner();
		partner.setCategory(this.categoryItemController.getCategory());
		partner.setStatus(this.statusItemController.getStatus());
		// The enabled flag comes straight from the check box's current state.
		partner.setEnabled(this.settingsPanelView.getEnabledCheckBox().isSelected());
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// No next step class is given for this step.
		return null;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey(partnersKey));
	}
}
