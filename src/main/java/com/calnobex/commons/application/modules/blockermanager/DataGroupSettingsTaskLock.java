package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

/** A task updating one setting (a factor) of a data group in a project. */
public class DataGroupSettingsTaskLock extends TaskLock {
    public DataGroupSettingsTaskLock(TaskType taskType, Object projectId, Object dataGroupSetting) {
        super(taskType, projectId, dataGroupSetting);
    }
}
