package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.UpdateFactorTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;

/** A task's title: its type, and for a data update what is updated on what. */
public class LATaskTitleFactory implements ITaskTitleFactory {

    private static String[] cachedValues;

    @Override
    public String getTitle(ITaskInfo taskInfo) {
        String title = taskInfo.getTaskType().name();
        if (taskInfo instanceof UpdateFactorTaskInfo) {
            UpdateFactorTaskInfo info = (UpdateFactorTaskInfo) taskInfo;
            title += " " + (info.getFactorName() != null ? info.getFactorName() : String.valueOf(info.getFactorsCount()))
                    + " / " + (info.getEntityString() != null ? info.getEntityString() : String.valueOf(info.getEntitiesCount()));
        }
        return title;
    }

    public static String[] getCachedValues() {
        return cachedValues;
    }

    public static void setCachedValues(String[] values) {
        cachedValues = values;
    }
}
