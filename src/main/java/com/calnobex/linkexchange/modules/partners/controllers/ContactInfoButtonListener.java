package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** The "get contact info" button of the prospect tab: looks for the prospect's e-mails. */
class ContactInfoButtonListener extends ErrorProofActionListener {
    private final EditProspectPanelController controller;

    ContactInfoButtonListener(EditProspectPanelController controller) {
        this.controller = controller;
    }

    public void actionPerformedProofed(ActionEvent e) {
        EditProspectPanelController.accessFindContactEmails(controller);
    }
}
