/*
 * Receives an operation's result and may throw to fail that operation.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

public interface OperationResultAcceptor<T> {
    void accept(T result) throws Exception;
}
