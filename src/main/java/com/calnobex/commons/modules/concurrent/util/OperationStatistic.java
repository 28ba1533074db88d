package com.calnobex.commons.modules.concurrent.util;

/** What a task has found so far; the task manager shows it as progress and result. */
public interface OperationStatistic {
    boolean hasResult();
}
