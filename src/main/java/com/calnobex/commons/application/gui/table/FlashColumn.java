package com.calnobex.commons.application.gui.table;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.function.Function;

/** A column of a flash table: its id, its header and the value it shows of a row. */
public class FlashColumn<T> {
    private final String id;
    private final StringKey name;
    private final Function<T, ?> value;

    public FlashColumn(String id, StringKey name, Function<T, ?> value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public StringKey getName() {
        return name;
    }

    public Object getValue(T row) {
        return value.apply(row);
    }
}
