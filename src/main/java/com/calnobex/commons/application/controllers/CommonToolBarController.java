/*
 * Puts the toolbar component a subclass builds into a panel. When that component is a
 * CommonToolBarView, its new, open and save buttons are tied to the application controller's
 * project commands.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.CommonToolBarView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/** The main window's toolbar; the common buttons make, open and save projects. */
public abstract class CommonToolBarController extends PanelController {

    protected abstract JComponent createApplicationToolBarView();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        JComponent toolBar = createApplicationToolBarView();
        // Any other component is placed as it is with no buttons wired, so it must handle its own
        // actions.
        if (toolBar instanceof CommonToolBarView) {
            CommonToolBarView buttons = (CommonToolBarView) toolBar;
            buttons.getNewProjectButton().addActionListener(e -> getApplicationController().newProject());
            buttons.getOpenProjectButton().addActionListener(e -> getApplicationController().openProject());
            buttons.getSaveProjectButton().addActionListener(e -> getApplicationController().saveProject());
        }
        view.add(toolBar, BorderLayout.CENTER);
        return view;
    }
}
