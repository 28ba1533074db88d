package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

/** The category button of the prospect tab: picks a category from the categories tree. */
class CategoriesButtonListener extends ErrorProofActionListener {
    private final EditProspectPanelController controller;

    CategoriesButtonListener(EditProspectPanelController controller) {
        this.controller = controller;
    }

    public void actionPerformedProofed(ActionEvent e) {
        EditProspectPanelController.accessSelectCategory(controller);
    }
}
