/*
 * A check box labelled with the text of a string key, with an optional component name set after
 * it.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JCheckBox;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedCheckBox extends JCheckBox {

    public LocalizedCheckBox(StringKey key) {
        super(Texts.of(key));
    }

    public LocalizedCheckBox(StringKey key, String name) {
        this(key);
        setName(name);
    }
}
