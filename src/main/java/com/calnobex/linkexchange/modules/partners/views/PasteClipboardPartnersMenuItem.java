/*
 * Adds paste to the partners edit popup by reusing the generic clipboard-paste menu item and
 * naming the partners controller as the recipient of the pasted objects.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.gui.ctable.menu.PasteClipboardObjectsMenuItem;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;

import javax.swing.JPopupMenu;

class PasteClipboardPartnersMenuItem extends PasteClipboardObjectsMenuItem {
    private final PartnersPanelController controller;
    private final PartnersPanelView view;

    PasteClipboardPartnersMenuItem(PartnersPanelView view, JPopupMenu menu, StringKey menuLabel, PartnersPanelController controller) {
        super(menu, menuLabel);
        this.view = view;
        this.controller = controller;
    }

    /**
     * Returns the controller, which therefore must implement TransferableDataRecipient.
     */
    @Override
    protected TransferableDataRecipient getDataRecipient() {
        return controller;
    }
}
