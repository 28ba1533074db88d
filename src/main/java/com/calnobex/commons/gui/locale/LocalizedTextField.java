/*
 * Text field whose tool tip follows a string key. The constructors chain, so each sets the key
 * first, then the name, then the width.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JTextField;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A text field whose string key is its tool tip. */
public class LocalizedTextField extends JTextField {

    public LocalizedTextField(StringKey key) {
        setKey(key);
    }

    public LocalizedTextField(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedTextField(int columns, StringKey key, String name) {
        this(key, name);
        setColumns(columns);
    }

    /**
     * This can be called again to swap the key. Empty text clears the tool tip rather than showing
     * an empty one.
     */
    public void setKey(StringKey key) {
        String text = Texts.of(key);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
