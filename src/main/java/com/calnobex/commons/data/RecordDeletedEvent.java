/*
 * Sent by a record list after an item is taken out; the index is its former position.
 */
package com.calnobex.commons.data;

public class RecordDeletedEvent<L, R> extends RecordListEvent<L, R> {
    public RecordDeletedEvent(L list, R record, int index) {
        super(list, record, index);
    }
}
