package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.keysets.BundleStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;

/** An option pane's texts: the message under the key, the title under the key plus ".title". */
public class BundleOptionPaneStringKeySet extends BundleStringKeySet implements OptionPaneStringKeySet {
    public BundleOptionPaneStringKeySet(StringKey key) {
        super(key);
    }

    public String getTitle() {
        return getString(".title");
    }

    public String getText() {
        return getString("");
    }
}
