/*
 * Split-pane UI with a divider width of 8 scaled units, computed once when the class loads. The
 * width is applied to the pane when the UI is installed and is also reported by getDividerSize.
 */
package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.plaf.PureSplitPaneUI;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class LittleSplitPaneUI extends PureSplitPaneUI {

    private static final int dividerSize = ScalingUtil.int_SC(8);

    @Override
    public void installUI(JComponent jComponent) {
        super.installUI(jComponent);
        // Components that are not a JSplitPane get only the parent's install and keep their
        // divider setting.
        if (jComponent instanceof JSplitPane) {
            JSplitPane jSplitPane = (JSplitPane) jComponent;
            jSplitPane.setDividerSize(dividerSize);
        }
    }

    protected int getDividerSize() {
        return dividerSize;
    }
}
