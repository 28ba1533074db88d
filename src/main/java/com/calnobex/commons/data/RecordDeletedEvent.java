package com.calnobex.commons.data;

public class RecordDeletedEvent<L, R> extends RecordEvent<R> {
    private final L list;
    private final int index;

    public RecordDeletedEvent(L list, R record, int index) {
        super(record);
        this.list = list;
        this.index = index;
    }

    public L getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }
}
