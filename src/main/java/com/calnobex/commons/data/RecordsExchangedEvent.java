package com.calnobex.commons.data;

/** The list's order changed (records swapped, moved or sorted). */
public class RecordsExchangedEvent<L, R> extends RecordEvent<R> {
    private final L list;

    public RecordsExchangedEvent(L list, R record) {
        super(record);
        this.list = list;
    }

    public L getList() {
        return list;
    }
}
