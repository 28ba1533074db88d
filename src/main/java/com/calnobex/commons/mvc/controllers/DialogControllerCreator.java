/*
 * Creates a dialog controller as a child of the caller, ready for show().
 */
package com.calnobex.commons.mvc.controllers;

public interface DialogControllerCreator {

    <T extends DialogController> T createDialog(Class<T> dialogClass);
}
