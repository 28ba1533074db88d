/*
 * Supplies the parser's factory hook, turning each parsed command id, its task settings and its
 * property map into a command whose name is that id.
 */
package com.calnobex.linkexchange.modules.project.commands;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.parser.AbstractCommandsParser;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import java.util.Map;

public class LinkAssistantCommandsParser extends AbstractCommandsParser {

    /**
     * The command id becomes the name that createExecutor later matches to choose an executor.
     */
    protected AbstractScheduledCommand createCommand(final ProjectLocationInfo projectLocationInfo, final ScheduledTaskSettings taskSettings,
                                                     final String commandId, final Map<String, Object> propertiesMap) {
        return new LinkAssistantCommand(projectLocationInfo, commandId, taskSettings, propertiesMap);
    }
}
