/*
 * A MultiLineLabel whose text comes from a string key at creation and again on every setKey call.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.MultiLineLabel;
import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedMultiLineLabel extends MultiLineLabel {

    public LocalizedMultiLineLabel(StringKey key) {
        super(Texts.of(key));
    }

    public void setKey(StringKey key) {
        setText(Texts.of(key));
    }
}
