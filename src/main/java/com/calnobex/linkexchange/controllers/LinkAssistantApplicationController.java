/*
 * Starts the program: main loads the stored parameters, then on the Swing event thread applies the
 * look and feel and starts a controller built on those parameters.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.io.IOException;

import javax.swing.SwingUtilities;

/** The program's start: loads the settings and opens the main window. */
public class LinkAssistantApplicationController
        extends com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController {

    public LinkAssistantApplicationController(LinkAssistantParameters parameters) {
        super(parameters);
    }

    public static void main(String[] args) throws IOException {
        LinkAssistantParameters parameters = LinkAssistantParameters.getInstance();
        // Loading runs on the calling thread before any UI work. An IOException here ends main
        // before any window opens.
        parameters.load();
        SwingUtilities.invokeLater(() -> {
            // The look and feel is set before the controller is created, so its windows use it.
            UiUtil.setApplicationLookAndFeel();
            new LinkAssistantApplicationController(parameters).start();
        });
    }
}
