package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A modal dialog that its content can close. */
public abstract class ModalDialogController extends DialogController {

    protected ModalDialogController(StringKey title, String dialogName) {
        super(title, dialogName);
    }

    protected ModalDialogController(StringKey title, String dialogName, boolean resizable) {
        super(title, dialogName, resizable);
    }

    /** Confirms (validating and collecting) or cancels the dialog. */
    public void close(boolean ok) {
        finish(ok ? OK : CANCEL);
    }
}
