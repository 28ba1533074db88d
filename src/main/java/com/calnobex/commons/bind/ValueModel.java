package com.calnobex.commons.bind;

/** A value a view edits. */
public interface ValueModel<T> {

    T getValue();

    void setValue(T value);
}
