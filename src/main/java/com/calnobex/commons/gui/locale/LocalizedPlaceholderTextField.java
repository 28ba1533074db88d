/*
 * Text field that paints its string key's text as a grey hint over itself while it holds no text.
 */
package com.calnobex.commons.gui.locale;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JTextField;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A text field that shows its string key's text as a grey placeholder while it is empty. */
public class LocalizedPlaceholderTextField extends JTextField {

    private final StringKey placeholder;

    public LocalizedPlaceholderTextField(StringKey placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String text = Texts.of(placeholder);
        // The hint is read again on each paint. Nothing is drawn once the field holds text, or
        // when the key yields empty text.
        if (getText().isEmpty() && !text.isEmpty()) {
            // This draws on a copy of the context, so the colour change does not carry into later
            // painting. The copy is disposed after drawing.
            Graphics2D g2 = (Graphics2D) g.create();
            Insets insets = getInsets();
            g2.setColor(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            // The baseline is the top inset plus the font ascent, so the top of the hint sits at
            // the inner top-left corner.
            g2.drawString(text, insets.left, insets.top + g2.getFontMetrics().getAscent());
            g2.dispose();
        }
    }
}
