/*
 * Decides the success status of a task that finished without failure. For harvesting and
 * prospect-research tasks, a run that found nothing is reported as DONE_WITHOUT_RESULT instead of
 * the base class's normal status. Every other task, and those two kinds when they have a result,
 * defer to CommonTaskResultFactory.
 */
package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.taskmanager.TaskFailedStatus;
import com.calnobex.linkexchange.modules.browser.util.HarvestProspectsOperationStatistics;
import com.calnobex.linkexchange.modules.prospects.util.ProspectResearchOperationStatistics;

import org.jetbrains.annotations.NotNull;

public class LATaskResultFactory extends CommonTaskResultFactory {

    public LATaskResultFactory(ApplicationControllerImpl applicationControllerImpl) {
        super(applicationControllerImpl);
    }

    @Override
    @NotNull
    protected TaskResultStatus getOKTaskResultStatus(TypedTask task, TaskFailedStatus taskFailedStatus) {
        OperationStatistic statistic = task.getStatistic();

        // instanceof is false for null, so a task without a statistic takes the base path and
        // never reaches hasResult().
        if (statistic instanceof HarvestProspectsOperationStatistics || statistic instanceof ProspectResearchOperationStatistics) {
            return statistic.hasResult() ? super.getOKTaskResultStatus(task, taskFailedStatus) : TaskResultStatus.DONE_WITHOUT_RESULT;
        }

        return super.getOKTaskResultStatus(task,taskFailedStatus);
    }
}
