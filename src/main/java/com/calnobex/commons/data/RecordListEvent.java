package com.calnobex.commons.data;

/** A record added to or removed from a list, at an index. */
public class RecordListEvent<L, R> extends RecordEvent<R> {
    private final L list;
    private final int index;

    public RecordListEvent(L list, R record, int index) {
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
