// Stand-in for JGoodies uif_lite's UIFSplitPane (com.jgoodies.uif_lite.component): a JSplitPane without divider border.
package com.jgoodies.uif_lite.component;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Always drops the divider border, whereas JGoodies lets setDividerBorderVisible keep it.
 */
public class UIFSplitPane extends JSplitPane {

    public UIFSplitPane(int orientation, Component left, Component right) {
        super(orientation, left, right);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) getUI()).getDivider().setBorder(null);
        }
    }
}
