package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/** The main window's status bar: an info bar, then what the application adds. */
public abstract class ApplicationStatusBarController extends PanelController {
    private LocalizedPanel view;

    @Override
    protected LocalizedPanel createView() {
        view = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT, 8, 2));
        return view;
    }

    @Override
    protected void initController() throws Exception {
        addInfoBar();
        addApplicationUniqueComponents();
    }

    protected void addInfoBar() {
    }

    protected void addApplicationUniqueComponents() {
    }

    /** The place where webinars are announced; there are none to announce, so it stays empty. */
    protected void addWebinarComponent() {
        view.add(new JLabel());
    }

    protected LocalizedPanel getView() {
        return view;
    }
}
