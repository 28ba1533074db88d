/*
 * Wraps SelectPartnerPanelController in an OK/Cancel dialog. setPartners fills its list,
 * collectData copies the selection into partner, and getPartner returns it.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

/** Asks which of the partners a message names is meant. */
public class SelectPartnerDialogController extends OkCancelDialogController {
    private SelectPartnerPanelController panel;
    private Partner partner;

    public SelectPartnerDialogController() {
        super(null, new MailStringKey(""), "");
    }

    @Override
    protected void initController() {
        // The panel is made here, so setPartners works only after initController has run.
        panel = setContentPane(SelectPartnerPanelController.class);
    }

    public void setPartners(List<Partner> partners, SelectPartnerPanelController.Mode mode) {
        panel.setPartners(partners);
    }

    @Override
    protected void collectData() {
        partner = panel.getSelectedPartner();
    }

    /**
     * Null until collectData has run, or when nothing was selected.
     */
    public Partner getPartner() {
        return partner;
    }
}
