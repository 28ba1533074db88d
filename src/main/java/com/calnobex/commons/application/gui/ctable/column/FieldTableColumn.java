/*
 * Reads and writes cell values through a record field. The field's key becomes the column
 * identifier, and the field returned by getThisField is stored for get and set.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A column that reads and writes its value through a record field. */
public class FieldTableColumn<R, V> extends CustomizableTableColumn<R, V> {

    private final Field<R, V> field;

    public FieldTableColumn(TypifiedField<R, V> field, StringKey stringKey) {
        super(field.getKey(), stringKey);
        this.field = field.getThisField();
    }

    public Field<R, V> getField() {
        return field;
    }

    @Override
    public V getValueAt(R record) {
        // A null record gives a null value.
        return record == null ? null : field.getObject(record);
    }

    @Override
    public void setValueAt(R record, V value) {
        // The value is written straight through the field with no check.
        field.setObject(record, value);
    }
}
