/*
 * Wraps JOptionPane dialogs so their message and title come from an OptionPaneStringKeySet, and
 * shows the key set's icon when it is an OptionPaneIconStringKeySet. The confirm and yes/no
 * variants chain into one call, which returns the JOptionPane result code.
 */
package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.OptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.OptionPaneStringKeySet;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/** Option panes that take their texts from a key set. */
public class LocalizedOptionPane {
    public static void showMessageDialog(Component parent, OptionPaneStringKeySet keys, int messageType) {
        JOptionPane.showMessageDialog(parent, keys.getText(), keys.getTitle(), messageType, getIcon(keys));
    }

    public static int showConfirmDialog(Component parent, OptionPaneStringKeySet keys, int optionType) {
        // Defaults the message type to a question, which decides the dialog's default icon when
        // the key set gives none.
        return showConfirmDialog(parent, keys, optionType, JOptionPane.QUESTION_MESSAGE);
    }

    public static int showConfirmDialog(Component parent, OptionPaneStringKeySet keys, int optionType, int messageType) {
        return JOptionPane.showConfirmDialog(parent, keys.getText(), keys.getTitle(), optionType, messageType, getIcon(keys));
    }

    public static boolean showYesNoOptionDialog(Component parent, OptionPaneStringKeySet keys, int messageType) {
        // Only the yes button gives true; no, or closing the dialog, gives false.
        return showConfirmDialog(parent, keys, JOptionPane.YES_NO_OPTION, messageType) == JOptionPane.YES_OPTION;
    }

    private static Icon getIcon(OptionPaneStringKeySet keys) {
        // A null icon lets JOptionPane use the default icon of the message type.
        return keys instanceof OptionPaneIconStringKeySet ? ((OptionPaneIconStringKeySet) keys).getIcon() : null;
    }
}
