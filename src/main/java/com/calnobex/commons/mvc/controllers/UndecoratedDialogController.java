package com.calnobex.commons.mvc.controllers;

/** The older name of the borderless drop-down dialog. */
public abstract class UndecoratedDialogController extends com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController {

    protected UndecoratedDialogController(String dialogName) {
        super(dialogName, true, false);
    }
}
