/*
 * Passes a record change on to fieldModified only when the event's field is among those given at
 * construction, compared with equals; Arrays.asList wraps the array rather than copying it.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

import java.util.Arrays;
import java.util.List;

/** Hears only the changes of the given fields. */
public abstract class FieldModifiedListener implements RecordModifiedListener {
    private final List<Field> fields;

    public FieldModifiedListener(Field[] fields) {
        this.fields = Arrays.asList(fields);
    }

    @Override
    public void recordModified(RecordModifiedEvent event) {
        if (fields.contains(event.getField())) {
            fieldModified(event);
        }
    }

    protected abstract void fieldModified(RecordModifiedEvent<?, ?> event);
}
