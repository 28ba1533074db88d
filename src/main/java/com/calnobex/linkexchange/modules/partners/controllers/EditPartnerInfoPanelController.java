/*
 * Backs the partner tab that edits backlink info. On each refreshData it binds the URL, title and
 * description fields to the partner's LinkInfo, so edits go straight into that object. In
 * initController, the backlink-info and scan-status layout items are added to the view. As a
 * PageFieldInfoProvider, showErrorPage shows an error dialog and then puts focus on the URL field;
 * EditPartnerTabController calls it after making this tab visible.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.scan.controllers.ScanStatusPartnerLayoutItemController;
import com.calnobex.linkexchange.modules.partners.views.AddEditPartnerInfoPanelView;

public class EditPartnerInfoPanelController extends PanelController implements PageFieldInfoProvider {

    private AddEditPartnerInfoPanelView view;

    private static final String errorKey="";

    protected LocalizedPanel createView() {
        view = new AddEditPartnerInfoPanelView();

        return view;
    }

    protected void initController() {
        // Both layout items go into the same view, in this order.
        this.addLayoutItemSupplier(PartnerBacklinkInfoLayoutItemController.class, view::add);

        this.addLayoutItemSupplier(ScanStatusPartnerLayoutItemController.class, view::add);
    }

    protected void refreshData() throws Exception {
        // The partner is read from PartnerInfoProvider on every refresh, so a different partner
        // set between showings is picked up.
        Partner partner = getProvider(PartnerInfoProvider.class).getPartner();

        LinkInfo backlinkInfo = partner.getBacklinkInfo();

        // The URL field edits the LinkInfo domain property, not a separate URL property.
        Bindings.bind(view.getBacklinkURLTextField(), backlinkInfo, LinkInfo.PROPERTY_KEY_DOMAIN);
        Bindings.bind(view.getBacklinkTitleTextField(), backlinkInfo, LinkInfo.PROPERTY_KEY_NAME);

        Bindings.bind(view.getBacklinkDescriptionTextArea(), backlinkInfo, LinkInfo.PROPERTY_KEY_DESCRIPTION);
    }


    @Override
    public void showErrorPage() {
        // The dialog comes first, and focus moves to the URL field only after it closes.
        MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new CommonsStringKey(errorKey)));
        UiUtil.requestFocus(view.getBacklinkURLTextField());
    }
}
