package com.calnobex.commons.application.modules.taskmanager.data;

/** What a task is about, for its title in the task manager. */
public interface ITaskInfo {
    TaskType getTaskType();
}
