/*
 * Radio button labelled with its string key's text, or empty for a null key. It starts unselected
 * unless told otherwise and carries the given name.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JRadioButton;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedRadioButton extends JRadioButton {

    public LocalizedRadioButton(StringKey key, String name) {
        this(key, false, name);
    }

    public LocalizedRadioButton(StringKey key, boolean selected, String name) {
        super(Texts.of(key), selected);
        setName(name);
    }
}
