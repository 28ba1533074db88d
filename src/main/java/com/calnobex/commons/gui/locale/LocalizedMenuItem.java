/*
 * A JMenuItem titled from a string key; the icon-set constructors go through the named one,
 * applying the set only when it is not null.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JMenuItem;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedMenuItem extends JMenuItem {

    public LocalizedMenuItem(StringKey key) {
        super(Texts.of(key));
    }

    public LocalizedMenuItem(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedMenuItem(StringKey key, IButtonIconSet iconSet) {
        this(key, iconSet, null);
    }

    public LocalizedMenuItem(StringKey key, IButtonIconSet iconSet, String name) {
        this(key, name);
        if (iconSet != null) {
            iconSet.applyTo(this);
        }
    }

    /**
     * Changes the text only; the key itself is not stored.
     */
    public void setKey(StringKey key) {
        setText(Texts.of(key));
    }
}
