/*
 * Copies one project property into the page's text field. On action it reads the field from the
 * popup's current project and passes the value to the popup's insert. It does nothing while no
 * project is set.
 */
package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.awt.event.ActionEvent;

/** Puts the project's value of the field into the page's field the popup was opened on. */
class InsertProjectActionListener extends ErrorProofActionListener {
    private final PartnerBrowserTextFieldComponentPopup popup;
    private final Field<LinkAssistantProject, ?> field;

    /**
     * The menu item argument is not stored; only the popup and the field are kept.
     */
    InsertProjectActionListener(InsertProjectMenuItem item, PartnerBrowserTextFieldComponentPopup popup, Field<LinkAssistantProject, ?> field) {
        this.popup = popup;
        this.field = field;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        if (popup.getProject() != null) {
            popup.insert(field.getObject(popup.getProject()));
        }
    }
}
