/*
 * Handles the panel for a partner's link info. It creates a ProjectLinkInfoPanelView, registers
 * AddPartnerLinkInfoLayoutItemController items into it and focuses the domain field on refresh. It
 * passes anchor type view switches straight to that view.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.modules.linkinfo.data.providers.SwitchAnchorTypeViewInfoPorvider;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;
import com.calnobex.commons.application.modules.linkinfo.views.ProjectLinkInfoPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.mvc.controllers.PanelController;

public class AddPartnerLinkInfoPanelController extends PanelController implements SwitchAnchorTypeViewInfoPorvider {
	/**
	 * Set only by createView; initController's lambda, refreshData and switchView all read it, so
	 * createView must run before them or they hit null.
	 */
	private ProjectLinkInfoPanelView linkInfoPanelView;

	protected LocalizedPanel createView() {
		// Assigns the field and returns the same view in one step.
		return this.linkInfoPanelView = new ProjectLinkInfoPanelView();
	}

	protected void initController() {
		this.addLayoutItemSupplier(AddPartnerLinkInfoLayoutItemController.class, (item) -> this.linkInfoPanelView.add(item));
	}

	protected void refreshData() throws Exception {
		UiUtil.requestFocus(this.linkInfoPanelView.getDomainTextField());
	}

	@Override
	public void switchView(LinkInfoLayoutItem linkInfoLayoutItem, AnchorType anchorType) {
		linkInfoPanelView.switchView(linkInfoLayoutItem, anchorType);
	}
}
