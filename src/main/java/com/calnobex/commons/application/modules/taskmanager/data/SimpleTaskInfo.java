/*
 * Task info that carries only a task type, fixed when it is built.
 */
package com.calnobex.commons.application.modules.taskmanager.data;

public class SimpleTaskInfo implements ITaskInfo {
    private final TaskType taskType;

    public SimpleTaskInfo(TaskType taskType) {
        this.taskType = taskType;
    }

    @Override
    public TaskType getTaskType() {
        return taskType;
    }
}
