package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** Puts the page's partner's value of the field into the page's field the popup was opened on. */
class InsertPartnerActionListener extends ErrorProofActionListener {
    private final PartnerBrowserTextFieldComponentPopup popup;
    private final Field field;

    InsertPartnerActionListener(InsertPartnerMenuItem item, PartnerBrowserTextFieldComponentPopup popup, Field field) {
        this.popup = popup;
        this.field = field;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformedProofed(ActionEvent e) {
        if (popup.getPartner() != null) {
            popup.insert(field.getObject(popup.getPartner()));
        }
    }
}
