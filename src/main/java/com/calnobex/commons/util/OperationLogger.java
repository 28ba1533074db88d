package com.calnobex.commons.util;

/** Receives the progress messages of an operation. */
public interface OperationLogger {

    void log(String message);
}
