/*
 * Watches clicks in the contact picker's e-mail list and, on a double click, fires the panel's
 * double-click action as a plain action event with the list as its source.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Runs the contact picker's double-click action on a double click in its e-mail list. */
class EmailListMouseListener extends MouseAdapter {
    private final SelectContactInfoPanelController controller;

    EmailListMouseListener(SelectContactInfoPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The action is looked up on each click, so one set after this listener was added is still
        // used; if none is set, the click does nothing.
        ErrorProofActionListener action = SelectContactInfoPanelController.getDoubleClickAction(controller);
        if (e.getClickCount() == 2 && action != null) {
            // Only the source is carried over from the mouse event; the action command is null.
            action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
