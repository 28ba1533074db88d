/*
 * Adds a single confirming button to the borderless drop-down dialog's button bar, aligned as
 * asked, that closes the dialog with confirmation.
 */
package com.calnobex.commons.mvc.controllers.undecorated;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

/** A borderless drop-down dialog with one confirming button. */
public abstract class UndecoratedSingleButtonDialogController extends UndecoratedDialogController {

    /**
     * Made once in the constructor and placed again in each view that createDialogView builds.
     */
    private final JButton singleButton;
    private final int alignment;

    protected UndecoratedSingleButtonDialogController(String dialogName, StringKey buttonKey, int alignment) {
        super(dialogName, true, false);
        // A null key gives a button with an empty label.
        this.singleButton = new JButton(buttonKey == null ? "" : buttonKey.getString());
        this.alignment = alignment;
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        // The cast below holds because DialogView builds its button bar with a FlowLayout;
        // SwingConstants.LEFT maps to FlowLayout.LEFT, CENTER to CENTER, and any other value,
        // RIGHT included, to RIGHT.
        DialogView view = super.createDialogView(owner, title);
        ((FlowLayout) view.getButtonBar().getLayout()).setAlignment(alignment == javax.swing.SwingConstants.LEFT ? FlowLayout.LEFT
                : alignment == javax.swing.SwingConstants.CENTER ? FlowLayout.CENTER : FlowLayout.RIGHT);
        // Every listener is removed before one close listener is added, so a rebuilt view does not
        // close the dialog more than once per click; listeners added through getSingleButton are
        // dropped each time the view is built.
        for (java.awt.event.ActionListener l : singleButton.getActionListeners()) {
            singleButton.removeActionListener(l);
        }
        singleButton.addActionListener(e -> close(true));
        view.addButton(singleButton);
        return view;
    }

    protected JButton getSingleButton() {
        return singleButton;
    }
}
