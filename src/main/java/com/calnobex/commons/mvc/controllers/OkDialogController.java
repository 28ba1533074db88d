/*
 * Removes the refusing button so only OK remains, and OK still validates and collects before the
 * dialog closes.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.Window;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.TrueFalseButtonsDialogView;

/** A dialog with an OK button only. */
public abstract class OkDialogController extends ButtonsDialogController {

    protected OkDialogController(StringKey title, String dialogName) {
        super(title, dialogName);
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        TrueFalseButtonsDialogView view = (TrueFalseButtonsDialogView) super.createDialogView(owner, title);
        // Closing the window still cancels, because windowClosing finishes with CANCEL.
        view.getButtonBar().remove(view.getFalseButton());
        return view;
    }
}
