package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

/** A task of a type running in a project. */
public class ProjectTypedTaskLock extends TaskLock {
    public ProjectTypedTaskLock(TaskType taskType, Object projectId) {
        super(taskType, projectId);
    }
}
