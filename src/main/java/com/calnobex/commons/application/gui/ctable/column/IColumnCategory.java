package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A group of columns in the column menu. */
public interface IColumnCategory {

    StringKey getStringKey();
}
