/*
 * Adapts the generic link-info controller to a partner's backlink, where the domain field also
 * carries a lock flag. refreshData reads the partner from PartnerInfoProvider and copies its
 * backlink-page lock into the field. collectData writes the flag back to that same cached partner.
 * validate checks the field's text as a URL. The partner field is filled only by refreshData, so
 * collectData changes nothing until a refresh has found a partner.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoLayoutItemController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;
import com.calnobex.commons.application.modules.validation.LocalizedURLValidation;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.LockField;

public class PartnerBacklinkInfoLayoutItemController extends LinkInfoLayoutItemController {
    /**
     * Cached by refreshData for collectData to use; it stays null until then, or when the provider
     * has no partner, and then collectData writes nothing.
     */
    private Partner partner;
    /**
     * Message key that the constructor wraps in a PartnersStringKey for the base controller.
     */
    private static final String LINK_INFO_KEY;

    // Decodes the obfuscated string key
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 4;
                    break;
                case 4:
                    mask = 107;
                    break;
                case 5:
                    mask = 26;
                    break;
                default:
                    mask = 111;
                    break;
            }
            // Each character is XORed with 118 XOR a mask picked by its position, and the seven
            // masks repeat in a cycle.
            chars[index] = (char) (chars[index] ^ (118 ^ mask));
            index++;
        }
        LINK_INFO_KEY = new String(chars).intern();
    }

    public PartnerBacklinkInfoLayoutItemController() {
        super(new PartnersStringKey(LINK_INFO_KEY));
    }

    @Override
    protected LinkInfoLayoutItem createLayoutItem() {
        // The anonymous subclass swaps the domain field for a LockField. The casts in refreshData
        // and collectData depend on this, and fail with ClassCastException for any other field
        // type.
        panelView = new LinkInfoLayoutItem(linkInfoStringKey, this) {
            private static final String LOCK_FIELD_KEY;

            // Decodes the obfuscated string key
            static {
                char[] chars = "".toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 115;
                            break;
                        case 1:
                            mask = 25;
                            break;
                        case 2:
                            mask = 113;
                            break;
                        case 3:
                            mask = 48;
                            break;
                        case 4:
                            mask = 101;
                            break;
                        case 5:
                            mask = 85;
                            break;
                        default:
                            mask = 81;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (127 ^ mask));
                    index++;
                }
                LOCK_FIELD_KEY = new String(chars).intern();
            }

            // Builds the LockField from the key the base view passes plus this class's own
            // LOCK_FIELD_KEY.
            protected LocalizedTextField createDomainTextField(StringKey stringKey) {
                return new LockField(stringKey, LOCK_FIELD_KEY);
            }
        };
        initListenersLayinView();
        return panelView;
    }

    /**
     * Left empty, so a change of anchor type never changes this panel's layout.
     */
    protected void switchView(LinkInfoLayoutItem panelView, AnchorType anchorType) {

    }

    /**
     * Yields the partner's backlink info rather than its main link info, or null when the provider
     * has no partner.
     */
    protected LinkInfo getLinkInfo() {
        Partner partner = getProvider(PartnerInfoProvider.class).getPartner();
        return partner != null ? partner.getBacklinkInfo() : null;
    }

    @Override
    protected void refreshData() {
        // The base refresh runs first, so the lock is applied to a field that already holds the
        // refreshed link data.
        super.refreshData();
        this.partner = getProvider(PartnerInfoProvider.class).getPartner();
        if (partner != null) {
            LockField txtDomainPage = (LockField)panelView.getDomainTextField();
            txtDomainPage.setLock(partner.isBacklinkPageLocked());
        }
    }

    protected void validate() throws ValidationException {
        // A URL the validator rejects is raised as a ValidationException to the caller.
        new LocalizedURLValidation(null, true)
                .validate(panelView.getDomainTextField(), panelView.getDomainTextField().getText());
    }
    
    protected void collectData() {
        // Copies the lock flag from the field back into the partner cached by the last refresh.
        if (partner != null) {
            LockField txtDomainPage = (LockField)panelView.getDomainTextField();
            partner.setBacklinkPageLocked(txtDomainPage.isLock());
        }
    }
}
