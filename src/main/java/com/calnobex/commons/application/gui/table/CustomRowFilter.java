package com.calnobex.commons.application.gui.table;

import javax.swing.RowFilter;

/** Keeps the table rows whose row object (the value of the first column) passes {@link #include(Object)}. */
public abstract class CustomRowFilter<T> extends RowFilter<Object, Integer> {

    protected abstract boolean include(T row);

    @SuppressWarnings("unchecked")
    @Override
    public boolean include(Entry<?, ? extends Integer> entry) {
        return include((T) entry.getValue(0));
    }
}
