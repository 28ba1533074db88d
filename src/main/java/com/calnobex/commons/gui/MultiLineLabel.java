package com.calnobex.commons.gui;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** A label that wraps its text over several lines. */
public class MultiLineLabel extends JTextArea {

    private Color realForeground;

    public MultiLineLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }

    /** Sets the colour of the text while the label is enabled. */
    public void setRealForeground(Color color) {
        realForeground = color;
        setForeground(color);
    }

    public void setReallyEnabled(boolean enabled) {
        setEnabled(enabled);
        setForeground(enabled && realForeground != null ? realForeground : enabled ? UIManager.getColor("Label.foreground")
                : UIManager.getColor("Label.disabledForeground"));
    }
}
