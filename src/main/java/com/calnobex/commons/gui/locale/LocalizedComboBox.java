/*
 * The key's text becomes the tooltip; the other constructors then add items in array order and set
 * the component name.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JComboBox;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A combo box whose string key is its tool tip. */
public class LocalizedComboBox<E> extends JComboBox<E> {

    public LocalizedComboBox(StringKey key) {
        String text = Texts.of(key);
        // A null tooltip turns the tooltip off in Swing, so an empty text shows none.
        setToolTipText(text.isEmpty() ? null : text);
    }

    public LocalizedComboBox(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedComboBox(StringKey key, E[] items) {
        this(key);
        for (E item : items) {
            addItem(item);
        }
    }

    public LocalizedComboBox(StringKey key, E[] items, String name) {
        this(key, items);
        setName(name);
    }
}
