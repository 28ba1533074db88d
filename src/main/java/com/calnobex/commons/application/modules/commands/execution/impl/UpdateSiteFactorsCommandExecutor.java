package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

/**
 * The scheduled update of the project site's factors. The program's command names are hidden (empty), so its
 * dispatch never reaches this command, and the update is not written here: running it says so.
 */
public class UpdateSiteFactorsCommandExecutor extends CommandExecutor {
    private final ProjectLocationInfo projectLocation;

    public UpdateSiteFactorsCommandExecutor(ApplicationControllerImpl controller, ProjectLocationInfo projectLocation,
                                            ScheduledTaskSettings settings) {
        this.projectLocation = projectLocation;
    }

    @Override
    public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        throw new UnsupportedOperationException("Scheduled site factors update of " + projectLocation);
    }
}
