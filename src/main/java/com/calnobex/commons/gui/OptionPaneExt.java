/*
 * Shows JOptionPane confirm dialogs with the message above a check box driven by a
 * LocalizedCheckBoxAction.
 */
package com.calnobex.commons.gui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/** Option panes with a check box under the message. */
public final class OptionPaneExt {

    private OptionPaneExt() {
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType,
            LocalizedCheckBoxAction checkBoxAction) {
        // The check box follows the action's SELECTED_KEY, so the caller reads the choice from
        // checkBoxAction after the dialog returns.
        return JOptionPane.showConfirmDialog(parent, new Object[]{message, new JCheckBox(checkBoxAction)}, title, optionType, messageType);
    }
}
