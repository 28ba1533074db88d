package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A column over one value of a record's factor map (a composite field). */
public class CompositeFactorTypeTableColumn<R, V> extends FieldTableColumn<R, V> {

    public CompositeFactorTypeTableColumn(TypifiedField<R, V> field, StringKey stringKey) {
        super(field, stringKey);
    }
}
