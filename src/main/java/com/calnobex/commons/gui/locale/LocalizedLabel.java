/*
 * A JLabel that keeps the string key it shows, so getKey can hand it back and setKey can switch
 * both key and text together.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedLabel extends JLabel {

    private StringKey key;

    public LocalizedLabel(StringKey key) {
        setKey(key);
    }

    public LocalizedLabel(StringKey key, Icon icon) {
        this(key);
        setIcon(icon);
    }

    public LocalizedLabel(StringKey key, com.calnobex.commons.gui.locale.iconset.IButtonIconSet iconSet) {
        // The icon-set form shows the set's NORMAL image as a fixed icon.
        this(key, iconSet.getImageIcon(com.calnobex.commons.gui.util.IconType.NORMAL));
    }

    public void setKey(StringKey key) {
        this.key = key;
        setText(Texts.of(key));
    }

    public StringKey getKey() {
        return key;
    }
}
