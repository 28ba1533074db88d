package com.calnobex.commons.localization;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A text that is looked up in the current localization. */
public interface IStringKey {
    IStringKey EMPTY = StringKey.EMPTY;

    String getString();
}
