/*
 * Turns a scheduled task into a command. parse pulls the project location, settings, command id
 * and parameter map out of the task, and the subclass's createCommand builds the command from
 * them.
 */
package com.calnobex.commons.application.modules.commands.parser;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.scheduler.ScheduledTask;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import java.util.Map;

/** Makes the application's command of a scheduled task. */
public abstract class AbstractCommandsParser {

    /**
     * When called through parse, commandId is always taskSettings.getCommand(), so it repeats a
     * value the settings already hold.
     */
    protected abstract AbstractScheduledCommand createCommand(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings taskSettings,
                                                              String commandId, Map<String, Object> propertiesMap);

    public AbstractScheduledCommand parse(ScheduledTask task) {
        return createCommand(task.getProjectLocation(), task.getSettings(), task.getSettings().getCommand(), task.getParameters());
    }
}
