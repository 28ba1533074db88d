package com.calnobex.commons.gui;

import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

/** A read-only text pane for plain-text mail, whose addresses can be made clickable. */
public final class EmailAndUrlStyledEditor {

    private EmailAndUrlStyledEditor() {
    }

    public static JTextComponent createEditor() {
        JTextPane pane = new JTextPane();
        pane.setEditable(false);
        return pane;
    }
}
