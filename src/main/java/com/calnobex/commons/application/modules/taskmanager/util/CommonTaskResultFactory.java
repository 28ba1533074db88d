/*
 * Chooses the result status of a finished task from the state of the operation it ran, which for a
 * wrapped task is the wrapper. A stopped or failed operation maps straight across; any other state
 * counts as success, marked DONE_WITH_ERRORS when a failed part is found anywhere down its tree of
 * composite operations. Subclasses can override getOKTaskResultStatus to choose the status of a
 * successful run.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.taskmanager.TaskFailedStatus;

import org.jetbrains.annotations.NotNull;

/** Says how a finished task ended, from the state of the operation it ran (its own, or one that wraps it) and of its parts. */
public class CommonTaskResultFactory {
    protected final ApplicationControllerImpl applicationController;

    public CommonTaskResultFactory(ApplicationControllerImpl applicationController) {
        this.applicationController = applicationController;
    }

    public TaskResultStatus getTaskResultStatus(TypedTask task) {
        Operation operation = task.getRunnableOperation();
        switch (operation.getOperationState()) {
            case STOPPED:
                return TaskResultStatus.STOPPED;
            case FAILED:
                return TaskResultStatus.FAILED;
            default:
                return getOKTaskResultStatus(task, hasFailedParts(operation) ? TaskFailedStatus.PARTIALLY : TaskFailedStatus.NONE);
        }
    }

    @NotNull
    protected TaskResultStatus getOKTaskResultStatus(TypedTask task, TaskFailedStatus taskFailedStatus) {
        return taskFailedStatus == TaskFailedStatus.NONE ? TaskResultStatus.DONE : TaskResultStatus.DONE_WITH_ERRORS;
    }

    private static boolean hasFailedParts(Operation operation) {
        if (operation.getOperationState() == OperationState.FAILED) {
            return true;
        }
        // Recursive: a composite counts as failed when any sub-operation, at any depth, is FAILED.
        // Example: a DONE composite with one failed sub-operation of three gives PARTIALLY, so
        // DONE_WITH_ERRORS.
        return operation instanceof CompositeOperation
                && ((CompositeOperation) operation).getSubOperationList().stream().anyMatch(CommonTaskResultFactory::hasFailedParts);
    }
}
