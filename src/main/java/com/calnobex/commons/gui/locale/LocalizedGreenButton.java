/*
 * A LocalizedButton with the same constructor chain: the text comes from the key, then an icon set
 * is applied if one is given, then the component name is set.
 */
package com.calnobex.commons.gui.locale;


import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedGreenButton extends LocalizedButton {

    public LocalizedGreenButton(StringKey key) {
        super(key);
    }

    public LocalizedGreenButton(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedGreenButton(StringKey key, IButtonIconSet iconSet) {
        this(key);
        // A null icon set leaves the button with its text only.
        if (iconSet != null) {
            iconSet.applyTo(this);
        }
    }

    public LocalizedGreenButton(StringKey key, IButtonIconSet iconSet, String name) {
        this(key, iconSet);
        setName(name);
    }

}
