package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

/**
 * Runs the root operation it makes and shows it; while it runs {@link #showStatus()} is called with the progress, and at
 * its end {@link #cleanup} says whether the result may be used.
 */
public abstract class CompositeOperationPanelController<T extends Operation> extends OperationPanelController {
    private boolean result;

    protected abstract CompositeOperationPanelView createCompositeOperationPanelView();

    protected abstract T createRootOperation() throws Exception;

    protected abstract void showStatus();

    protected abstract boolean cleanup(T operation, boolean operationResult);

    @Override
    protected CompositeOperationPanelView createOperationPanelView() {
        return createCompositeOperationPanelView();
    }

    @Override
    protected void showProgress() {
        super.showProgress();
        showStatus();
    }

    /** Makes the root operation and runs it; {@code onEnd} runs on the event thread when it is over. */
    public void start(Runnable onEnd) throws Exception {
        T root = createRootOperation();
        runOperation(root, ok -> {
            result = cleanup(root, ok);
            onEnd.run();
        });
    }

    /** Whether the operation ended and its result may be used. */
    public boolean getResult() {
        return result;
    }

    @SuppressWarnings("unchecked")
    public T getRootOperation() {
        return (T) getOperation();
    }
}
