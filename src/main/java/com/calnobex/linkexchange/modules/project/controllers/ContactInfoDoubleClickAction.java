package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** A double click on an e-mail in the contact picker chooses it: the dialog closes as with OK. */
class ContactInfoDoubleClickAction extends ErrorProofActionListener {
    private final SelectContactInfoDialogController dialog;

    ContactInfoDoubleClickAction(SelectContactInfoDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        dialog.close(true);
    }
}
