/*
 * A panel that places one sub-controller in the centre of a BorderLayout panel. The sub-controller
 * is created from the class given to the constructor, so subclasses only choose that class.
 */
package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.awt.BorderLayout;

/** The page after an operation: it shows the controller of the operation's results. */
public abstract class OperationCompleteResultsPanelController extends PanelController {
    private final Class<? extends PresentationController> resultsControllerClass;

    protected OperationCompleteResultsPanelController(Class<? extends PresentationController> resultsControllerClass) {
        this.resultsControllerClass = resultsControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // The sub-controller is created through PanelController's createSubController each time
        // createView runs.
        view.add(createSubController(resultsControllerClass).getContainer(), BorderLayout.CENTER);
        return view;
    }
}
