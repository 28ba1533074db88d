/*
 * Holds a task's operation and the callbacks around it, and lets the task manager run it and the
 * cards read its state. execute, stop, progress and isFinished go through getRunnableOperation,
 * which subclasses may override to return a wrapper, while the result consumer, the view action
 * and getOperation use the inner operation. The result status stays null until the task manager
 * sets it after the run.
 */
package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A background task of the task manager: an operation with its statistic, the consumer of its result
 * (called once it ended well), its "run again" and "view" actions.
 */
public class TypedTask {
    private final long id;
    private final ITaskInfo taskInfo;
    private final Operation operation;
    private final Supplier<? extends OperationStatistic> statisticSupplier;
    private final Consumer<Operation> resultConsumer;
    private final Runnable runAgainAction;
    private final Function<Operation, Runnable> viewActionFactory;
    /**
     * Written by the task thread when the run ends and read by the views on the event thread,
     * hence volatile.
     */
    private volatile TaskResultStatus resultStatus;

    @SuppressWarnings("unchecked")
    public <T extends Operation> TypedTask(long id, ITaskInfo taskInfo, T operation,
                                           Supplier<? extends OperationStatistic> statisticSupplier,
                                           Consumer<? super T> resultConsumer, Runnable runAgainAction,
                                           Function<? super T, Runnable> viewActionFactory) {
        this.id = id;
        this.taskInfo = taskInfo;
        this.operation = operation;
        this.statisticSupplier = statisticSupplier;
        // The cast holds because this class only ever passes the operation field, which is the T
        // given here, to these callbacks.
        this.resultConsumer = (Consumer<Operation>) resultConsumer;
        this.runAgainAction = runAgainAction;
        this.viewActionFactory = (Function<Operation, Runnable>) viewActionFactory;
    }

    /** Runs the operation in the calling thread and hands its result on. */
    public void execute() {
        getRunnableOperation().run();
        // The inner operation's state decides: a stopped or failed run, or a null consumer, hands
        // nothing on.
        if (operation.getOperationState() == OperationState.DONE && resultConsumer != null) {
            resultConsumer.accept(operation);
        }
    }

    /** The operation that {@link #execute()} runs: the task's own, or one that wraps it. */
    public Operation getRunnableOperation() {
        return operation;
    }

    public long getId() {
        return id;
    }

    public ITaskInfo getTaskInfo() {
        return taskInfo;
    }

    public TaskType getTaskType() {
        return taskInfo.getTaskType();
    }

    public Operation getOperation() {
        return operation;
    }

    public OperationStatistic getStatistic() {
        // Null when no supplier was given; otherwise the supplier is asked on each call.
        return statisticSupplier == null ? null : statisticSupplier.get();
    }

    public boolean isFinished() {
        return getRunnableOperation().getOperationState().isFinished();
    }

    public void stop() {
        getRunnableOperation().stop();
    }

    /** Percent done, from the finished leaf operations. */
    public int getProgress() {
        Operation o = getRunnableOperation();
        // Multiplying first keeps integer precision: 3 of 8 finished gives 300 / 8 = 37. A total
        // of 0 divides by 1, and a finished operation shows 100 whatever its counts.
        return isFinished() ? 100 : 100 * o.getFinishedCount() / Math.max(1, o.getTotalCount());
    }

    public TaskResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(TaskResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Runnable getRunAgainAction() {
        return runAgainAction;
    }

    public Runnable getViewAction() {
        // A new runnable from the factory on each call, bound to the inner operation; null without
        // a factory.
        return viewActionFactory == null ? null : viewActionFactory.apply(operation);
    }
}
