package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.Icon;

public class BundleOptionPaneIconStringKeySet extends BundleOptionPaneStringKeySet implements OptionPaneIconStringKeySet {
    public BundleOptionPaneIconStringKeySet(StringKey key) {
        super(key);
    }

    /** The bundles carry no icon art: the pane shows the icon of its message type. */
    public Icon getIcon() {
        return null;
    }
}
