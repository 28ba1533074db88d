/*
 * Base of background work: run drives one pass through execute, moving state from STARTING to
 * RUNNING and then to DONE, FAILED or STOPPED. A stop request is a flag that checkStopped reads
 * together with the parents' flags and thread interruption. Log lines go to an operation's
 * listeners and then up through each parent.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A unit of background work. {@link #run()} calls {@link #execute()}, records how it ended and calls
 * {@link #operationSuccess()} when it ended well. Log lines go to the listeners of this operation and of its parents.
 */
public abstract class Operation implements Runnable {
    private final IStringKey stringKey;
    private volatile OperationState state = OperationState.STARTING;
    private volatile Throwable exception;
    private volatile boolean stopped;
    private volatile Operation parent;
    private final List<Consumer<String>> logListeners = new CopyOnWriteArrayList<>();

    protected Operation(IStringKey stringKey) {
        this.stringKey = stringKey;
    }

    protected abstract void execute() throws Exception;

    protected void operationSuccess() {
    }

    @Override
    public void run() {
        state = OperationState.RUNNING;
        try {
            checkStopped();
            execute();
            // Checked again so a stop during execute ends as STOPPED and skips operationSuccess.
            checkStopped();
            operationSuccess();
            state = OperationState.DONE;
        } catch (InterruptedException e) {
            state = OperationState.STOPPED;
        } catch (Throwable t) {
            // A failure after a stop, such as from interrupted I/O, counts as STOPPED rather than
            // FAILED and is not logged.
            if (isStopped()) {
                state = OperationState.STOPPED;
            } else {
                exception = t;
                state = OperationState.FAILED;
                // Logs the message, or the throwable's own text when the message is null.
                log(String.valueOf(t.getMessage() != null ? t.getMessage() : t));
            }
        }
    }

    public String getName() {
        return stringKey == null ? "" : stringKey.getString();
    }

    public IStringKey getStringKey() {
        return stringKey;
    }

    public OperationState getOperationState() {
        return state;
    }

    public Throwable getException() {
        return exception;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        Operation p = parent;
        // A stopped ancestor stops every descendant, found by walking parent links at each check.
        return stopped || (p != null && p.isStopped());
    }

    protected void checkStopped() throws InterruptedException {
        if (isStopped() || Thread.currentThread().isInterrupted()) {
            // Thrown so run records STOPPED instead of FAILED.
            throw new InterruptedException();
        }
    }

    public void log(String message) {
        for (Consumer<String> listener : logListeners) {
            listener.accept(message);
        }
        Operation p = parent;
        if (p != null) {
            p.log(message);
        }
    }

    public void addLogListener(Consumer<String> listener) {
        logListeners.add(listener);
    }

    void setParent(Operation parent) {
        this.parent = parent;
    }

    /** Number of leaf operations in this tree, for progress. */
    public int getTotalCount() {
        return 1;
    }

    /** Number of finished leaf operations in this tree, for progress. */
    public int getFinishedCount() {
        // STARTING and RUNNING count as 0, and each of the three ends counts as 1.
        return state.isFinished() ? 1 : 0;
    }
}
