/*
 * Turns a task into the text of its card, looking up a text creator by the task's type. Progress
 * text uses the creator when one is registered and the task has a statistic, else the percent;
 * result text is the status name, then either the error message or the creator's text.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The progress text of a running task and the result text of a finished one. A task type may register
 * its own text made from the task's statistic; the rest show the share of finished steps.
 */
public class CommonTaskProgressAndResultTextFactory {
    /**
     * One creator per task type; registering a type again replaces its creator.
     */
    private final Map<TaskType, BiFunction<OperationStatistic, ITaskInfo, String>> progressCreators = new HashMap<>();

    protected void registerProgressCreatorByTaskType(TaskType taskType,
                                                     BiFunction<OperationStatistic, ITaskInfo, String> creator) {
        progressCreators.put(taskType, creator);
    }

    public String getProgressText(TypedTask task) {
        BiFunction<OperationStatistic, ITaskInfo, String> creator = progressCreators.get(task.getTaskType());
        OperationStatistic statistic = task.getStatistic();
        if (creator != null && statistic != null) {
            return creator.apply(statistic, task.getTaskInfo());
        }
        // Fallback, such as 37% when 3 of 8 steps are done.
        return task.getProgress() + "%";
    }

    public String getResultText(TypedTask task) {
        String text = String.valueOf(task.getResultStatus());
        Throwable exception = task.getOperation().getException();
        if (exception != null) {
            // An error wins over the statistic: FAILED followed by the message, or by the
            // exception's own text when the message is null.
            return text + ": " + (exception.getMessage() != null ? exception.getMessage() : exception);
        }
        BiFunction<OperationStatistic, ITaskInfo, String> creator = progressCreators.get(task.getTaskType());
        OperationStatistic statistic = task.getStatistic();
        return creator != null && statistic != null ? text + ": " + creator.apply(statistic, task.getTaskInfo()) : text;
    }
}
