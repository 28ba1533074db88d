package com.calnobex.commons.gui.locale;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The panel every view is built on. */
public class LocalizedPanel extends JPanel {

    public LocalizedPanel() {
    }

    public LocalizedPanel(LayoutManager layout) {
        super(layout);
    }
}
