/*
 * Turns one scheduled command into a domain-strength task on the controller's task service. The
 * constructor only stores the controller, project location and settings, and all work happens when
 * execute is called, so the task gets the values given at construction.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

/** The scheduled update of the project site's factors: the domain-strength task on the project at its location. */
public class UpdateSiteFactorsCommandExecutor extends CommandExecutor {
    private final ApplicationControllerImpl controller;
    private final ProjectLocationInfo projectLocation;
    private final ScheduledTaskSettings settings;

    public UpdateSiteFactorsCommandExecutor(ApplicationControllerImpl controller, ProjectLocationInfo projectLocation,
                                            ScheduledTaskSettings settings) {
        this.controller = controller;
        this.projectLocation = projectLocation;
        this.settings = settings;
    }

    @Override
    public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        // The location and settings passed on are the same objects held since construction, so
        // changes made to them before execute runs are seen here.
        controller.getTaskService().addDomainStrengthScheduledTask(projectLocation, settings);
    }
}
