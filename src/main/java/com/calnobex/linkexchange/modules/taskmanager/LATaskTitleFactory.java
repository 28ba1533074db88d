/*
 * Builds a display title for a task: the enum name of its task type, then details taken from
 * whichever known task-info subclass it matches. getTitle tests the subclasses one after another
 * with instanceof and appends at most one detail block. Any other task info gets the bare type
 * name.
 */
package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.UpdateFactorTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnerTaskInfo;
import com.calnobex.linkexchange.modules.task.HarvestProspectsTaskInfo;
import com.calnobex.linkexchange.modules.task.SuggestProspectsTaskInfo;

/** A task's title: its type, and what it works on (the page, the method, the backlinks, or the data and the entities). */
public class LATaskTitleFactory implements ITaskTitleFactory {

    private static String[] cachedValues;

    @Override
    public String getTitle(ITaskInfo taskInfo) {
        // name() gives the constant's declared name, so the title starts with that identifier and
        // not with a localized label.
        String title = taskInfo.getTaskType().name();
        if (taskInfo instanceof VerifyPartnerTaskInfo) {
            VerifyPartnerTaskInfo info = (VerifyPartnerTaskInfo) taskInfo;
            // With exactly one backlink its URL is shown. Any other count, including 0, is shown
            // as a number, so 3 backlinks give "TYPE 3".
            title += " " + (info.getBacklinksCount() == 1 ? info.getBacklinkUrl() : String.valueOf(info.getBacklinksCount()));
        } else if (taskInfo instanceof HarvestProspectsTaskInfo) {
            title += " " + ((HarvestProspectsTaskInfo) taskInfo).getSourcePageUrl();
        } else if (taskInfo instanceof SuggestProspectsTaskInfo) {
            title += " " + ((SuggestProspectsTaskInfo) taskInfo).getProspectResearchMethod();
        } else if (taskInfo instanceof UpdateFactorTaskInfo) {
            UpdateFactorTaskInfo info = (UpdateFactorTaskInfo) taskInfo;
            // Each side falls back to its count when the name is null. A null factor name with 4
            // factors and entity string "x" gives "TYPE 4 / x".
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
