package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.util.OperationLogger;

import java.io.IOException;

/** A query to an outside service made with the program's connection settings. */
public interface IProxifier<T> {

    T query(OperationLogger logger) throws IOException, InterruptedException;
}
