/*
 * Sent by a record list after an item is inserted; the index is its new position.
 */
package com.calnobex.commons.data;

public class RecordCreatedEvent<L, R> extends RecordListEvent<L, R> {
    public RecordCreatedEvent(L list, R record, int index) {
        super(list, record, index);
    }
}
