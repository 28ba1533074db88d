package com.calnobex.commons.gui.locale;

import java.awt.Insets;
import java.awt.LayoutManager;

import com.calnobex.commons.gui.util.BorderUtil;

import javax.swing.JPanel;
import javax.swing.border.Border;

/** The panel every view is built on. */
public class LocalizedPanel extends JPanel {

    /** No margins (the views place components with it). */
    public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

    public static final Border EMPTY_BORDER = BorderUtil.EMPTY_BORDER;

    public LocalizedPanel() {
    }

    public LocalizedPanel(LayoutManager layout) {
        super(layout);
    }
}
