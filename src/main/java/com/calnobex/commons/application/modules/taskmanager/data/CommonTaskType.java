package com.calnobex.commons.application.modules.taskmanager.data;

/** The framework's own task types. */
public enum CommonTaskType implements TaskType {
    DOMAIN_STRENGTH
}
