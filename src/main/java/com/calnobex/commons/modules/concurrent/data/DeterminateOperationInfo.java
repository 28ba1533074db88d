package com.calnobex.commons.modules.concurrent.data;

import com.calnobex.commons.util.StringUtil;

/** The outcome of a finished operation with a known number of tasks. */
public class DeterminateOperationInfo {
    private int completeTasks;
    private int failedTasks;
    private long scanTime;

    public int getCompleteTasks() {
        return completeTasks;
    }

    public void setCompleteTasks(int completeTasks) {
        this.completeTasks = completeTasks;
    }

    public int getFailedTasks() {
        return failedTasks;
    }

    public void setFailedTasks(int failedTasks) {
        this.failedTasks = failedTasks;
    }

    /** How long the operation ran, in milliseconds. */
    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getScanTimeString() {
        return StringUtil.getTime(scanTime);
    }
}
