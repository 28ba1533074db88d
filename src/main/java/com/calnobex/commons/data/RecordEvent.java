/*
 * Makes the record the event source; because EventObject rejects null, a null record becomes a new
 * plain Object, and getRecord returns that object.
 */
package com.calnobex.commons.data;

import java.util.EventObject;

public class RecordEvent<R> extends EventObject {
    public RecordEvent(R record) {
        super(record == null ? new Object() : record);
    }

    @SuppressWarnings("unchecked")
    public R getRecord() {
        return (R) getSource();
    }
}
