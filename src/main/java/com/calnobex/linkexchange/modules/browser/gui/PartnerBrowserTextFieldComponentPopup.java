/*
 * Fills a form field of a browsed page from a context menu. The constructor adds five items that
 * copy project properties, then a separator, then one item that copies the partner's placed-on
 * page path. setComponent must be called before the menu is used, with the current project,
 * partner and target component. The items' listeners read these back through the package getters
 * and write through insert.
 */
package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.application.controllers.BrowserPageController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import javax.swing.JPopupMenu;

/** The popup of a form field of the page: puts a field of the project or of the page's partner into it. */
public class PartnerBrowserTextFieldComponentPopup {
    /**
     * Kept as a field so that setComponent can enable it only when the page has a partner.
     */
    private final InsertPartnerMenuItem partnerPageItem;
    private LinkAssistantProject project;
    private Partner partner;
    private BrowserPageController.HTMLTextComponent component;

    public PartnerBrowserTextFieldComponentPopup(JPopupMenu popup) {
        popup.add(new InsertProjectMenuItem(this, new PartnersStringKey("insertContactName"), LinkAssistantProject.PROPERTY_KEY_CONTACT_NAME));
        popup.add(new InsertProjectMenuItem(this, new PartnersStringKey("insertEmail"), LinkAssistantProject.PROPERTY_KEY_EMAIL));
        popup.add(new InsertProjectMenuItem(this, new PartnersStringKey("insertLinkUrl"), LinkAssistantProject.PROPERTY_MAIN_LINK_INFO_DOMAIN));
        popup.add(new InsertProjectMenuItem(this, new PartnersStringKey("insertLinkTitle"), LinkAssistantProject.PROPERTY_MAIN_LINK_INFO_NAME));
        popup.add(new InsertProjectMenuItem(this, new PartnersStringKey("insertLinkDescription"), LinkAssistantProject.PROPERTY_MAIN_LINK_INFO_DESCRIPTION));
        popup.addSeparator();
        partnerPageItem = new InsertPartnerMenuItem(this, new PartnersStringKey("insertReciprocalPage"), Partner.PROPERTY_KEY_FULL_PATH_PLACED_ON);
        popup.add(partnerPageItem);
    }

    public void setComponent(LinkAssistantProject project, Partner partner, BrowserPageController.HTMLTextComponent component) {
        this.project = project;
        this.partner = partner;
        this.component = component;
        // With a null partner the item is disabled, so its listener is never reached from the
        // menu.
        partnerPageItem.setEnabled(partner != null);
    }

    LinkAssistantProject getProject() {
        return project;
    }

    Partner getPartner() {
        return partner;
    }

    void insert(Object value) {
        // A null component or a null value leaves the field unchanged. Any other value is written
        // as its toString and replaces the field's whole text.
        if (component != null && value != null) {
            component.setText(value.toString());
        }
    }
}
