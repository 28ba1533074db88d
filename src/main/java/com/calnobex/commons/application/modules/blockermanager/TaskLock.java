package com.calnobex.commons.application.modules.blockermanager;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

import java.util.Arrays;
import java.util.Objects;

/**
 * What a running task holds: a task type in a project, and optionally the data group or setting it updates.
 * Two locks are equal when they name the same things.
 */
public abstract class TaskLock {
    private final Object[] parts;

    protected TaskLock(TaskType taskType, Object projectId, Object... more) {
        parts = new Object[more.length + 2];
        parts[0] = taskType;
        parts[1] = projectId;
        System.arraycopy(more, 0, parts, 2, more.length);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(parts, ((TaskLock) o).parts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), Arrays.hashCode(parts));
    }
}
