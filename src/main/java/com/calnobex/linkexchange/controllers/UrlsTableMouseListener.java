/*
 * Turns a double click in the URL table into a call of whatever double-click action the panel
 * controller holds at that moment.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Runs the URL chooser's double-click action on a double click in its table. */
class UrlsTableMouseListener extends MouseAdapter {
    private final SelectAddURLPanelController controller;

    UrlsTableMouseListener(SelectAddURLPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The action is looked up on every click, so it may be null when none is set; the click
        // then does nothing, as single clicks always do.
        ErrorProofActionListener action = SelectAddURLPanelController.getDoubleClickAction(controller);
        if (e.getClickCount() == 2 && action != null) {
            // The new event keeps the clicked component as its source and carries no command
            // string.
            action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
