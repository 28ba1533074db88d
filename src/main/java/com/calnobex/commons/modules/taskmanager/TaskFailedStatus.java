package com.calnobex.commons.modules.taskmanager;

/** Whether parts of a task that ended failed. */
public enum TaskFailedStatus {
    NONE, PARTIALLY
}
