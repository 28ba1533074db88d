/*
 * Creates a 16-column text field that empties itself when Escape is pressed while it has focus.
 */
package com.calnobex.commons.application.views.quicksearch;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/** The quick search field a panel places in its toolbar; Escape clears it. */
public class QuickSearchLayoutItem {

    private final JTextField quickSearchTextField = new JTextField(16);

    public QuickSearchLayoutItem() {
        // The input map ties the key to the name clear, and the action map ties that name to the
        // action; WHEN_FOCUSED limits the binding to the field's own focus.
        quickSearchTextField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "clear");
        quickSearchTextField.getActionMap().put("clear", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                quickSearchTextField.setText("");
            }
        });
    }

    public JTextField getQuickSearchTextField() {
        return quickSearchTextField;
    }
}
