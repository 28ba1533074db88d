/*
 * A JButton whose text is Texts.of of a string key; the constructors chain so the text is set
 * first, then a non-null icon set is applied, then the name is set.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JButton;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedButton extends JButton {

    public LocalizedButton(StringKey key) {
        super(Texts.of(key));
    }

    public LocalizedButton(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedButton(StringKey key, IButtonIconSet iconSet) {
        this(key);
        if (iconSet != null) {
            iconSet.applyTo(this);
        }
    }

    public LocalizedButton(StringKey key, IButtonIconSet iconSet, String name) {
        this(key, iconSet);
        setName(name);
    }

    /**
     * Replaces only the text; unlike LocalizedLabel, the key is not kept.
     */
    public void setKey(StringKey key) {
        setText(Texts.of(key));
    }
}
