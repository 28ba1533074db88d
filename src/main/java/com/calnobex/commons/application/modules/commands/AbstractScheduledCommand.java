package com.calnobex.commons.application.modules.commands;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.util.Map;

/**
 * A command on a project, run by the scheduler at its time: the application makes its executor by the command's
 * name, with the command's parameters.
 */
public abstract class AbstractScheduledCommand {
    /** Parameter: the data groups a scheduled update fetches (serialized by SchedulerDataGroupUtil). */
    public static final String SELECTED_DATA_GROUPS_KEY = "selectedDataGroups";

    protected final ProjectLocationInfo projectLocation;
    protected final String name;
    protected final Map<String, Object> parameters;

    protected AbstractScheduledCommand(ProjectLocationInfo projectLocation, String name, Map<String, Object> parameters) {
        this.projectLocation = projectLocation;
        this.name = name;
        this.parameters = parameters;
    }

    /** The executor of a command the application does not know: none. */
    protected CommandExecutor createExecutor(ApplicationController controller) {
        throw new IllegalArgumentException("Unknown command " + name);
    }

    /** Runs the command; its executor hands the work to the application's task manager. */
    public void execute(ApplicationController controller) {
        createExecutor(controller).execute(null, new SearchEngineManager());
    }
}
