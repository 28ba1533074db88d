package com.calnobex.commons.data;

import com.calnobex.commons.data.field.TypifiedField;

public interface Record {
    Database getDatabase();

    long getIdentifier();

    Record getParent();

    <T> T get(TypifiedField<?, T> field);

    <T> void set(TypifiedField<?, T> field, T value);

    /** Called after the record and the rest of its file were read: the place for in-place upgrades. */
    void recordLoaded();

    void addRecordModifiedListener(RecordModifiedListener listener);

    void removeRecordModifiedListener(RecordModifiedListener listener);
}
