package com.calnobex.commons.application.modules.taskmanager.data;

/** How a finished task ended. */
public enum TaskResultStatus {
    DONE, DONE_WITH_ERRORS, DONE_WITHOUT_RESULT, FAILED, STOPPED
}
