/*
 * Action listener that refreshes the description label on the import-type page whenever the chosen
 * type changes, reaching the page's view through the controller it was built with.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the chosen import type's description on the type page. */
class ImportTypeChangeListener implements ActionListener {
    private final ImportSelectTypePanelController controller;

    ImportTypeChangeListener(ImportSelectTypePanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ImportSelectTypePanelController.getView(controller).setInfoLabel();
    }
}
