/*
 * Lays out a tab controller's view as a button tab view and places the views of child controllers
 * into it through a layout the caller gives.
 */
package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;

/** Tabs shown as a row of buttons. */
public abstract class ButtonTypeTabController extends TabController {

    /**
     * Handed to the button tab view when the tab view is built; the single-argument constructor
     * uses 0.
     */
    private final int position;

    protected ButtonTypeTabController(String name) {
        this(0, name);
    }

    protected ButtonTypeTabController(int position, String name) {
        super(name);
        this.position = position;
    }

    protected ButtonTabView createButtonTabView(int position, String title) {
        return new ButtonTabView(position, title);
    }

    @Override
    protected TabView createTabView() {
        // The tab view starts with an empty title.
        return createButtonTabView(position, "");
    }

    /** Makes a controller whose view goes into the navigation panel. */
    public <T extends PresentationController> T createContentController(Class<T> controllerClass, ButtonTabView.DefaultContainerLayout layout) {
        // The child is fully started (view built, initController run) before its container is
        // placed, so a start that throws leaves the layout untouched; the cast holds because
        // createTabView builds a ButtonTabView.
        T controller = createSubController(controllerClass);
        layout.place((ButtonTabView) getTabView(), controller.getContainer());
        return controller;
    }
}
