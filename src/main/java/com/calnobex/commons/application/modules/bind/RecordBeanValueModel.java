/*
 * Adapts one field of a Record to the ValueModel interface, so reads and writes go straight to the
 * record with no cached copy; the combo-box binding in Bindings uses it.
 */
package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.bind.ValueModel;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.TypifiedField;

/** The value of one field of a record. */
public class RecordBeanValueModel<T> implements ValueModel<T> {

    private final Record record;
    private final TypifiedField<?, T> field;

    public RecordBeanValueModel(Record record, TypifiedField<?, T> field) {
        this.record = record;
        this.field = field;
    }

    public T getValue() {
        return record.get(field);
    }

    public void setValue(T value) {
        record.set(field, value);
    }
}
