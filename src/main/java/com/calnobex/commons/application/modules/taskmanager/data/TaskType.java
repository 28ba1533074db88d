package com.calnobex.commons.application.modules.taskmanager.data;

/** The kind of a background task; the program's task types implement it. */
public interface TaskType {
    String name();
}
