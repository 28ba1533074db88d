package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** The status button of the prospect tab: picks a status from the statuses list. */
class StatusButtonListener extends ErrorProofActionListener {
    private final EditProspectPanelController controller;

    StatusButtonListener(EditProspectPanelController controller) {
        this.controller = controller;
    }

    public void actionPerformedProofed(ActionEvent e) {
        EditProspectPanelController.accessSelectStatus(controller);
    }
}
