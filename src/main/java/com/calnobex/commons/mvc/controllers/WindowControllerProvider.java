/*
 * Supplies the WindowController that gives access to a window and its container.
 */
package com.calnobex.commons.mvc.controllers;

public interface WindowControllerProvider {

    WindowController getWindowController();
}
