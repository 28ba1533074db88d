/*
 * A JMenu titled from a string key; the icon-set constructors go through the named one, so a null
 * name is set as given and a null icon set is skipped.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JMenu;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedMenu extends JMenu {

    public LocalizedMenu(StringKey key) {
        super(Texts.of(key));
    }

    public LocalizedMenu(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedMenu(StringKey key, IButtonIconSet iconSet) {
        this(key, iconSet, null);
    }

    public LocalizedMenu(StringKey key, IButtonIconSet iconSet, String name) {
        this(key, name);
        if (iconSet != null) {
            iconSet.applyTo(this);
        }
    }
}
