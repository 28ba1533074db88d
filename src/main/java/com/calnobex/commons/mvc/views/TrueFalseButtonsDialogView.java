/*
 * Adds the confirming and refusing buttons to the dialog's button bar, labelled from the
 * look-and-feel's Yes/No or OK/Cancel texts, with the confirming one as default.
 */
package com.calnobex.commons.mvc.views;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.UIManager;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A dialog with a confirming ("true") and a refusing ("false") button: OK/Cancel, or Yes/No. */
public class TrueFalseButtonsDialogView extends DialogView {

    private final JButton trueButton;
    private final JButton falseButton;

    public TrueFalseButtonsDialogView(Window owner, StringKey title, String name, boolean resizable, boolean useNo, boolean undecorated) {
        super(owner, title, name, resizable, undecorated);
        // Labels come from UIManager, so they follow the current look-and-feel and locale.
        trueButton = new JButton(UIManager.getString(useNo ? "OptionPane.yesButtonText" : "OptionPane.okButtonText"));
        falseButton = new JButton(UIManager.getString(useNo ? "OptionPane.noButtonText" : "OptionPane.cancelButtonText"));
        // The names stay ok and cancel even when the labels say Yes and No.
        trueButton.setName("ok");
        falseButton.setName("cancel");
        addButton(trueButton);
        addButton(falseButton);
        // Enter in the dialog presses the confirming button.
        getRootPane().setDefaultButton(trueButton);
    }

    public JButton getTrueButton() {
        return trueButton;
    }

    public JButton getFalseButton() {
        return falseButton;
    }
}
