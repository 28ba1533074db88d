/*
 * A task whose operation runs inside an ExecuteWithCommonOperation built from the connection
 * settings, and which also remembers its project. The task manager, stop, progress and the result
 * factory work on that wrapper, while the result consumer, the view action and the error text
 * still get the inner operation.
 */
package com.calnobex.commons.application.modules.taskmanager.data;

import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A network task of a project: its operation runs under {@link ExecuteWithCommonOperation}. */
public class ExecuteWithCommonTask extends TypedTask {
    private final ProjectLocationInfo projectInfo;
    private final ExecuteWithCommonOperation rootOperation;

    public <T extends Operation> ExecuteWithCommonTask(IProxifiedConnectionSettings connectionSettings, long id,
                                                       ProjectLocationInfo projectInfo, T operation,
                                                       Supplier<? extends OperationStatistic> statisticSupplier,
                                                       Consumer<? super T> resultConsumer, ITaskInfo taskInfo,
                                                       Runnable runAgainAction, Function<? super T, Runnable> viewActionFactory) {
        super(id, taskInfo, operation, statisticSupplier, resultConsumer, runAgainAction, viewActionFactory);
        this.projectInfo = projectInfo;
        // Built once here, so every call of getRunnableOperation returns the same wrapper and stop
        // reaches the run that execute started.
        this.rootOperation = new ExecuteWithCommonOperation(connectionSettings, operation, null, false);
    }

    @Override
    public Operation getRunnableOperation() {
        return rootOperation;
    }

    public ProjectLocationInfo getProjectInfo() {
        return projectInfo;
    }
}
