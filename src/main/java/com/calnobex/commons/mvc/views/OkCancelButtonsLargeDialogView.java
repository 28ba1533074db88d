/*
 * Sizes the true/false dialog's two buttons to a large scaled size and, on request, centres the
 * dialog on its owner.
 */
package com.calnobex.commons.mvc.views;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JButton;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** An OK/Cancel dialog with large buttons. */
public class OkCancelButtonsLargeDialogView extends TrueFalseButtonsDialogView {

    public OkCancelButtonsLargeDialogView(Window owner, StringKey title, String name, boolean resizable, boolean initialCentered,
            boolean disableable, boolean useNo, boolean useHelp, boolean inWindowsDecoration) {
        // Only resizable and useNo are passed on, and the dialog is always decorated.
        super(owner, title, name, resizable, useNo, false);
        for (JButton button : new JButton[]{getTrueButton(), getFalseButton()}) {
            // Each button prefers 105 by 32 units, scaled by ScalingUtil.
            button.setPreferredSize(ScalingUtil.dimension_SC(105, 32));
        }
        if (initialCentered) {
            // With a null owner Swing centres the window on the screen.
            setLocationRelativeTo(owner);
        }
    }

    public void setButtonBarBackground(Color color) {
        getButtonBar().setBackground(color);
    }
}
