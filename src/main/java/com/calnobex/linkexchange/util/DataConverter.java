package com.calnobex.linkexchange.util;

/** Copies a model object to its stored bean and back. */
public interface DataConverter<M, S> {
    M toModel(S storage);

    void toStorage(M model, S storage);
}
