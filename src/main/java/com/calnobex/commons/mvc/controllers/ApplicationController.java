/*
 * Roots the controller tree as the main window's controller; the last instance constructed becomes
 * the static one that getInstance returns, and it is null before any is made.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.Container;

/** Root of the controller tree: the application, which owns the main window. */
public abstract class ApplicationController extends AbstractController implements WindowController {

    private static ApplicationController instance;

    private int modalDialogs;

    protected ApplicationController() {
        instance = this;
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public Container getContainer() {
        return getWindowView();
    }

    public boolean hasModalDialogs() {
        return modalDialogs > 0;
    }

    void modalDialogOpened(boolean opened) {
        // Dialogs call this once before showing and once after closing, so the count goes back to
        // zero once every modal dialog has closed.
        modalDialogs += opened ? 1 : -1;
    }
}
