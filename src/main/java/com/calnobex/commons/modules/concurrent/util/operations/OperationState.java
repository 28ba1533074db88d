package com.calnobex.commons.modules.concurrent.util.operations;

/** Life of an operation: STARTING until it runs, then RUNNING, then one of the three ends. */
public enum OperationState {
    STARTING, RUNNING, DONE, FAILED, STOPPED;

    public boolean isFinished() {
        return this == DONE || this == FAILED || this == STOPPED;
    }
}
