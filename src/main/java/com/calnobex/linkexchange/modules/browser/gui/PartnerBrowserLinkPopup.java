package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.application.controllers.DOMAnchorAdapter;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import javax.swing.JPopupMenu;

/** The popup of a link of the page: add its site as a partner, or edit the partner it is. */
public class PartnerBrowserLinkPopup {
    private final LocalizedMenuItem addLinkPartnerMenuItem = new LocalizedMenuItem(PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_ADD, "");
    private final LocalizedMenuItem editLinkPartnerMenuItem = new LocalizedMenuItem(PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_EDIT, "");
    private DOMAnchorAdapter anchor;

    public PartnerBrowserLinkPopup(JPopupMenu popup) {
        popup.add(addLinkPartnerMenuItem);
        popup.add(editLinkPartnerMenuItem);
    }

    public void setAnchor(DOMAnchorAdapter anchor) {
        this.anchor = anchor;
    }

    public DOMAnchorAdapter getAnchor() {
        return anchor;
    }

    /** A partner's link can be edited, another site's added; the project's own links neither. */
    public void setMenuItemsEnabled(boolean partner, boolean projectDomain) {
        addLinkPartnerMenuItem.setEnabled(!partner && !projectDomain);
        editLinkPartnerMenuItem.setEnabled(partner && !projectDomain);
    }

    public LocalizedMenuItem getAddLinkPartnerMenuItem() {
        return addLinkPartnerMenuItem;
    }

    public LocalizedMenuItem getEditLinkPartnerMenuItem() {
        return editLinkPartnerMenuItem;
    }
}
