package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** A double click on a URL in the chooser chooses it: the dialog closes as with OK. */
class AddURLDoubleClickAction extends ErrorProofActionListener {
    private final SelectAddURLDialogController dialog;

    AddURLDoubleClickAction(SelectAddURLDialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        dialog.close(true);
    }
}
