/*
 * A two-button dialog that sets the view's useNo flag exactly when its button set is YES_NO, and
 * keeps the other flags as given.
 */
package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.application.localization.OptionPaneButtonSet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.TrueFalseButtonsDialogView;

/** A dialog with the buttons of an option pane (Yes/No) under its content. */
public abstract class OptionPaneDialogController extends ButtonsDialogController {

    private final OptionPaneButtonSet buttonSet;

    protected OptionPaneDialogController(OptionPaneButtonSet buttonSet, StringKey title, String dialogName) {
        super(title, dialogName);
        this.buttonSet = buttonSet;
    }

    @Override
    protected TrueFalseButtonsDialogView createDialogView(java.awt.Window parent, StringKey dialogTitle, boolean initialCentered,
            boolean resizable, boolean disableable, boolean useNo, boolean useHelp, boolean inWindowsDecoration) {
        // Only useNo is replaced. ButtonsDialogController's createDialogView calls this
        // eight-argument builder, so every view built for this dialog gets the flag.
        return super.createDialogView(parent, dialogTitle, initialCentered, resizable, disableable,
                buttonSet == OptionPaneButtonSet.YES_NO, useHelp, inWindowsDecoration);
    }
}
