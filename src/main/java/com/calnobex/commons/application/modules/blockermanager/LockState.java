package com.calnobex.commons.application.modules.blockermanager;

/** Whether a view's data is locked by a task: not, by one waiting in the queue, or by one running. */
public enum LockState {
    NO, QUEUE, RUNNING
}
