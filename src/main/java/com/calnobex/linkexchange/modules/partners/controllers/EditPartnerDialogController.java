/*
 * Shows an OK/Cancel dialog for editing one partner, with an EditPartnerTabController as its
 * content. The partner is set from outside through setPartner and served back through
 * PartnerInfoProvider. Each refreshData opens the tab named by activeTabClass.
 * setDefaultBacklinkTab switches that choice to the backlink info tab, and released restores the
 * prospect tab, so the switch lasts for a single showing.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

public class EditPartnerDialogController extends OkCancelDialogController implements PartnerInfoProvider {

    private EditPartnerTabController tabController;

    /**
     * Tab class activated on refresh; it starts as the prospect tab and is reset to it on release.
     */
    private Class<? extends PanelController> activeTabClass = EditProspectPanelController.class;

    private Partner partner;

    private static final String[] captions={"","",""};

    public EditPartnerDialogController() {
        // Caption entries 0 and 2 are wrapped as partner string keys; entry 1 is passed as a plain
        // string.
        super(new PartnersStringKey(captions[0]), new PartnersStringKey(captions[2]), captions[1], false, false);
    }

    protected void initController() {
        this.tabController = (EditPartnerTabController) this.setContentPane(EditPartnerTabController.class);
    }

    public void refreshData() {
        tabController.activateTab(activeTabClass);
    }

    public void setDefaultBacklinkTab() {
        this.activeTabClass = EditPartnerInfoPanelController.class;
    }

    protected void viewCreated(LocalizedDialog dialog) {
        // Fixed dialog size, large enough for the tab panel.
        dialog.setSize(720, 660);
    }

    protected void released() {
        // Resets the tab choice so the next showing does not inherit a setDefaultBacklinkTab call.
        this.activeTabClass = EditProspectPanelController.class;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Override
    public Partner getPartner() {
        return partner;
    }
}
