/*
 * Runs the children one by one on the calling thread and rereads the list size at each step, so
 * children added meanwhile also run.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** Runs its sub-operations one after another, those added on the way included. */
public class SuccesiveCompositeOperation extends CompositeOperation {
    private final boolean continueOnFailure;

    public SuccesiveCompositeOperation(IStringKey stringKey) {
        this(stringKey, false);
    }

    public SuccesiveCompositeOperation(IStringKey stringKey, boolean continueOnFailure) {
        super(stringKey);
        this.continueOnFailure = continueOnFailure;
    }

    @Override
    protected void execute() throws Exception {
        for (int i = 0; i < operations.size(); i++) {
            checkStopped();
            Operation operation = operations.get(i);
            operation.run();
            // A stopped child ends the sequence, and run records this composite as STOPPED.
            if (operation.getOperationState() == OperationState.STOPPED) {
                throw new InterruptedException();
            }
            // Without continueOnFailure the first failure is rethrown, so this composite fails
            // with the child's exception.
            if (operation.getOperationState() == OperationState.FAILED && !continueOnFailure) {
                Throwable t = operation.getException();
                // A throwable that is not an Exception is wrapped to fit execute's signature.
                throw t instanceof Exception ? (Exception) t : new Exception(t);
            }
        }
    }
}
