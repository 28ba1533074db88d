package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/** The main window's toolbar. */
public abstract class CommonToolBarController extends PanelController {

    protected abstract JComponent createApplicationToolBarView();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(createApplicationToolBarView(), BorderLayout.CENTER);
        return view;
    }
}
