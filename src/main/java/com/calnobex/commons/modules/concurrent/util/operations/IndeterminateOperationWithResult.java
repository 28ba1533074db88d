/*
 * Runs executeAndReturn and, after a stop check, passes its result to an acceptor when one is
 * given.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** Runs {@link #executeAndReturn()} and hands its result to the acceptor. */
public abstract class IndeterminateOperationWithResult<T> extends IndeterminateOperation {
    private final OperationResultAcceptor<T> acceptor;

    protected IndeterminateOperationWithResult(IStringKey stringKey, OperationResultAcceptor<T> acceptor) {
        super(stringKey);
        this.acceptor = acceptor;
    }

    protected abstract T executeAndReturn() throws Exception;

    @Override
    protected void execute() throws Exception {
        T result = executeAndReturn();
        // A stop during the work discards the result, because checkStopped throws before the
        // acceptor sees it.
        checkStopped();
        if (acceptor != null) {
            // An exception thrown here fails the operation through Operation.run.
            acceptor.accept(result);
        }
    }
}
