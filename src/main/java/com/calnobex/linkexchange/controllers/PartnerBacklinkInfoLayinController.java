/*
 * Drives the partner-specific backlink panel on top of the generic link info controller. The link
 * info comes from the current partner of PartnerInfoProvider, or is null when there is none.
 * refreshData caches that partner and copies its backlink-page lock flag onto the domain field.
 * collectData writes the field's lock state back to the same partner, so it does nothing until
 * refreshData has run.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoLayinController;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayinView;
import com.calnobex.commons.application.modules.validation.LocalizedURLValidation;
import com.calnobex.commons.mvc.views.LayinView;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.views.LockField;

public class PartnerBacklinkInfoLayinController extends LinkInfoLayinController {

    /**
     * Set by refreshData; collectData skips all work while it is null.
     */
    private Partner partner;

    // The key is stored XOR-encoded and decoded once at class load.
    private static final String LINK_INFO_KEY = decode("");

    /**
     * Each character is XORed with one of five keys picked by its index modulo five, so running
     * the routine twice restores the input; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public PartnerBacklinkInfoLayinController() {
        // The decoded key becomes the parent's string key for localized texts.
        super(new PartnersStringKey(LINK_INFO_KEY));
    }

    @Override
    protected LayinView createLayinView() {
        // Assigns the inherited panelView before initListenersLayinView runs, so listeners attach
        // to this new view.
        panelView = new PartnerBacklinkInfoLayinView(this, linkInfoStringKey, this);
        initListenersLayinView();
        return panelView;
    }

    @Override
    protected void switchView(LinkInfoLayinView view, AnchorType value) {

    }

    @Override
    protected LinkInfo getLinkInfo() {
        Partner partner = ((PartnerInfoProvider) getProvider(PartnerInfoProvider.class)).getPartner();
        return partner != null ? partner.getBacklinkInfo() : null;
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        partner = ((PartnerInfoProvider) getProvider(PartnerInfoProvider.class)).getPartner();
        if (partner != null) {
            // The cast assumes the view's domain field is a LockField, or a ClassCastException
            // follows.
            LockField domainField = (LockField) panelView.getDomainTextField();
            domainField.setLock(partner.isBacklinkPageLocked());
        }
    }

    @Override
    protected void validate() throws ValidationException {
        // The field's current text is checked, and a failure leaves as ValidationException.
        new LocalizedURLValidation(null, true).validate(panelView.getDomainTextField(), panelView.getDomainTextField().getText());
    }

    @Override
    protected void collectData() {
        if (partner != null) {
            LockField domainField = (LockField) panelView.getDomainTextField();
            partner.setBacklinkPageLocked(domainField.isLock());
        }
    }

}
