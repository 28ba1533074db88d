/*
 * Password field whose tool tip is its string key's text, or none when that text is empty, as for
 * a null key.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JPasswordField;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedPasswordField extends JPasswordField {

    public LocalizedPasswordField(int columns, StringKey key, String name) {
        super(columns);
        String text = Texts.of(key);
        setToolTipText(text.isEmpty() ? null : text);
        setName(name);
    }
}
