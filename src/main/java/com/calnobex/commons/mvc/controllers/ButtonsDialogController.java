/*
 * Builds a dialog view with a true and a false button. The true button closes with OK, which
 * validates and collects first and may keep the dialog open; the false button closes with Cancel.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.Window;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.TrueFalseButtonsDialogView;

/** A dialog with a confirming and a refusing button. */
public abstract class ButtonsDialogController extends ModalDialogController {

    protected ButtonsDialogController(StringKey title, String dialogName) {
        super(title, dialogName);
    }

    protected ButtonsDialogController(StringKey title, String dialogName, boolean resizable) {
        super(title, dialogName, resizable);
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        // Of the flags given here, the base builder below passes on only resizable and useNo; a
        // subclass that overrides the eight-argument builder, such as OptionPaneDialogController,
        // can change them.
        TrueFalseButtonsDialogView view = createDialogView(owner, title, true, isResizable(), false, false, false, true);
        view.getTrueButton().addActionListener(e -> close(true));
        view.getFalseButton().addActionListener(e -> close(false));
        return view;
    }

    protected TrueFalseButtonsDialogView createDialogView(Window parent, StringKey dialogTitle, boolean initialCentered, boolean resizable,
            boolean disableable, boolean useNo, boolean useHelp, boolean inWindowsDecoration) {
        // The dialog name comes from the controller, and the last view argument is false.
        return new TrueFalseButtonsDialogView(parent, dialogTitle, getDialogName(), resizable, useNo, false);
    }
}
