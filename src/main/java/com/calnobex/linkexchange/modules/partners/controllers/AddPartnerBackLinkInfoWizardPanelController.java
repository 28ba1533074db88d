/*
 * Handles the wizard step that gathers a partner's back link. It shows the back link panel and
 * focuses its URL field on refresh. On collect, it assigns the project's first link info to the
 * partner being built and records whether the project has more than one link info. It also sets
 * the spider crawl limit from the deep scan check box. The recorded flag then picks the next step:
 * a link info selection step when there are several, otherwise the contact info step.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.spider.provider.SpiderLimitInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.AddPartnerBackLinkInfoPanelView;

public class AddPartnerBackLinkInfoWizardPanelController extends WizardPanelController {
	/**
	 * Resolved once when the class loads and used only to build the wizard header key set.
	 */
	private static final String partnersKey;

	static {
		partnersKey = decode("");
	}

	// Decodes a string key stored in scrambled form.
	private static String decode(String encoded) {
		// Each char is XORed with 26 ^ mask(index % 7), so the key pattern repeats every seven
		// chars, and applying it twice gives back the input; intern returns the pooled instance of
		// the result.
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (26 ^ mask(index % 7)));
			index++;
		}
		return new String(chars).intern();
	}

	/**
	 * Positions 0 to 5 have their own value and everything else takes the default; since callers
	 * pass index % 7, only position 6 reaches the default.
	 */
	private static int mask(int position) {
		switch (position) {
			case 0:
				return 120;
			case 1:
				return 50;
			case 2:
				return 114;
			case 3:
				return 43;
			case 4:
				return 48;
			case 5:
				return 34;
			default:
				return 95;
		}
	}

	/**
	 * Built once per controller and returned by createView, so the focus, check box and layout
	 * item calls all work on the panel that is shown.
	 */
	protected AddPartnerBackLinkInfoPanelView infoPanelView = new AddPartnerBackLinkInfoPanelView();
	/**
	 * Stays false until collectData runs, so calling getNextController before that selects the
	 * contact info step.
	 */
	private boolean hasMultipleLinkInfos;

	@Override
	protected LocalizedPanel createView() {
		return this.infoPanelView;
	}

	@Override
	protected void initController() {
		// Adds a back link layout item controller whose view is placed into this panel through its
		// add method.
		this.addLayoutItemSupplier(PartnerBacklinkInfoLayoutItemController.class, this.infoPanelView::add);
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return this.hasMultipleLinkInfos ? SelectLinkInfoContainerWizardPanelController.class : AddPartnerContactInfoWizardPanelController.class;
	}

	@Override
	protected void refreshData() throws Exception {
		UiUtil.requestFocus(this.infoPanelView.getBacklinkURLTextField());
	}

	@Override
	protected void collectData() {
		LinkAssistantProject project = (LinkAssistantProject) this.getProvider(ProjectInfoProvider.class).getProject();
		Partner partner = this.getProvider(PartnerInfoProvider.class).getPartner();
		LinkInfoList linkInfoList = project.getLinkInfoList();
		// With an empty list the partner's assigned link info is left as it was.
		if (!linkInfoList.isEmpty()) {
			partner.setAssignedLinkInfo((LinkInfo) linkInfoList.get(0));
		}

		// For example, three link infos give true and lead to the selection step, while zero or
		// one give false.
		this.hasMultipleLinkInfos = project.getLinkInfoList().size() > 1;
		// A checked box crawls up to 2 deep links; an unchecked box limits the spider to the given
		// page only.
		SpiderLimit spiderLimit = this.infoPanelView.getDeepScanCheckBox().isSelected() ? new Spider.UpToNDeepLinksLimit(2) : new Spider.ThisPageOnlyLimit();
		this.getProvider(SpiderLimitInfoProvider.class).setSpiderLimit(spiderLimit);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey(partnersKey));
	}
}
