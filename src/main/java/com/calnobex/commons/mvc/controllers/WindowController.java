package com.calnobex.commons.mvc.controllers;

import java.awt.Container;
import java.awt.Window;

/** A controller that owns a window: the main frame or a dialog. */
public interface WindowController {

    Window getWindowView();

    Container getContainer();
}
