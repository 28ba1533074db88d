/*
 * Draws split panes without borders and with a divider filled in the pane's background colour.
 */
package com.calnobex.plaf;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * A split pane with a flat divider and no borders.
 */
public class PureSplitPaneUI extends BasicSplitPaneUI {

    /**
     * Swing's UI defaults call this static method by reflection; each split pane gets its own
     * instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new PureSplitPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Set after super.installUI, which installs the default border this replaces.
        c.setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        BasicSplitPaneDivider divider = new BasicSplitPaneDivider(this) {
            @Override
            public void paint(Graphics g) {
                // The fill comes before the basic painting, so the divider's own parts are drawn
                // over it.
                g.setColor(splitPane.getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
                super.paint(g);
            }
        };
        divider.setBorder(BorderFactory.createEmptyBorder());
        return divider;
    }
}
