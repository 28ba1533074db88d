/*
 * Shows plain text as an HTML label. Both constructors store the text, and update rebuilds the
 * markup from it and the current alignment.
 */
package com.calnobex.commons.gui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A label that wraps its text as HTML. */
public class LocalizedMultiLineHtmlLabel extends JLabel {

    private final String text;
    private String align = "left";

    public LocalizedMultiLineHtmlLabel(com.calnobex.commons.localization.stringkey.StringKey key) {
        this(key == null ? "" : key.getString());
    }

    public LocalizedMultiLineHtmlLabel(String text) {
        this.text = text;
        update();
    }

    public void setLooksForeground(Color color) {
        setForeground(color);
    }

    public void setAlignCenter() {
        align = "center";
        setHorizontalAlignment(SwingConstants.CENTER);
        // Rebuilds the markup because the alignment is part of the div style.
        update();
    }

    private void update() {
        // Replaces & first, so the entities added after it are not escaped twice. For example,
        // "a<b" then a newline then "c" becomes "a&lt;b<br>c".
        String escaped = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        setText("<html><div style='text-align:" + align + "'>" + escaped + "</div></html>");
    }
}
