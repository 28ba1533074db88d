package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/** A running import: its progress and log, and how many partners it has found so far. */
public class ImportProgressOperationPanelView extends CompositeOperationPanelView {
    private final JLabel linksLabel = new JLabel();

    public ImportProgressOperationPanelView(OperationPanelController controller) {
        super(controller);
        getStatusPanel().add(linksLabel, BorderLayout.WEST);
    }

    public JLabel getLinksLabel() {
        return linksLabel;
    }
}
