/*
 * An OK dialog whose content pane is one centered label; both the dialog and the label take their
 * text from CommonsStringKey lookups.
 */
package com.calnobex.commons.application.modules.io.checkconnection.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** Tells the user that no route to the host was found, so the internet connection wants checking. */
public class CheckInternetConnectionDialogController extends OkDialogController {
    public CheckInternetConnectionDialogController() {
        super(new CommonsStringKey(""), "");
    }

    @Override
    protected void initController() {
        // The content is given as a controller class rather than a panel, which is why
        // MessagePanelController is a nested class here.
        setContentPane(MessagePanelController.class);
    }

    /**
     * Builds the message panel: one localized label in the BorderLayout center.
     */
    static class MessagePanelController extends PanelController {
        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
            panel.add(new LocalizedLabel(new CommonsStringKey("")), BorderLayout.CENTER);
            return panel;
        }
    }
}
