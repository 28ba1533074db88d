package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

import java.util.Map;

/**
 * The scheduled report publishing. The program's command names are hidden (empty), so its dispatch never
 * reaches this command, and the work is not written here: running it says so.
 */
public class SpsReportCommandExecutor extends CommandExecutor {
    private final ProjectLocationInfo projectLocation;

    public SpsReportCommandExecutor(ApplicationControllerImpl controller, ProjectLocationInfo projectLocation,
                                ScheduledTaskSettings settings, Map<String, Object> parameters) {
        this.projectLocation = projectLocation;
    }

    @Override
    public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        throw new UnsupportedOperationException("Scheduled SpsReport command on " + projectLocation);
    }
}
