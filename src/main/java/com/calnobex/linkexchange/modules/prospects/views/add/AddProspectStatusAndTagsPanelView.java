package com.calnobex.linkexchange.modules.prospects.views.add;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/** The status and tags of the added prospects, above the "complete URL or domain" choice. */
public class AddProspectStatusAndTagsPanelView extends LocalizedPanel {

    public AddProspectStatusAndTagsPanelView() {
        super(new BorderLayout(0, 8));
    }

    public void addProspectStatusAndTagsContainer(JComponent container) {
        add(container, BorderLayout.NORTH);
    }

    public void addGetCompleteUrlContainer(JComponent container) {
        add(container, BorderLayout.CENTER);
    }
}
