package com.calnobex.commons.application.modules.scheduler.util;

import com.calnobex.commons.application.modules.scheduler.ScheduledTask;

import java.util.List;

/** What the scheduled-tasks table shows and what its actions do. */
public interface ScheduledTasksActionSupport {
    List<ScheduledTask> getScheduledTasks();

    void removeScheduledTask(ScheduledTask task);
}
