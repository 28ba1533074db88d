package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

/** A task updating a data group in a project. */
public class DataGroupTaskLock extends TaskLock {
    public DataGroupTaskLock(TaskType taskType, Object projectId, Object dataGroup) {
        super(taskType, projectId, dataGroup);
    }
}
