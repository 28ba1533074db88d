/*
 * Makes the title shown on both kinds of task card.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;

public interface ITaskTitleFactory {
    String getTitle(ITaskInfo taskInfo);
}
