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

    public void setKey(StringKey key) {
        this.key = key;
        setText(Texts.of(key));
    }

    public StringKey getKey() {
        return key;
    }
}
