/*
 * Gathers the parts of a new ScheduledTask while the wizard runs. The pages fill the shared
 * settings object and parameter map in place, set the project location and, through setFrequency,
 * the start time and period. getScheduledTask then builds the task from the current values, so it
 * belongs after the last page has collected its data.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.ScheduledTask;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.util.HashMap;
import java.util.Map;

/**
 * The wizard that adds a scheduled task: the application's pages fill in the command, its project and parameters;
 * {@link AddScheduledTaskSetFrequencyWizardPanelController} says when it runs.
 */
public abstract class AddScheduledTaskWizardDialogController extends WizardDialogController implements ScheduledTaskFrequencyProvider {
    /**
     * Handed out by getSettings so pages edit it directly; the task that is built later holds this
     * same object.
     */
    private final ScheduledTaskSettings settings = new ScheduledTaskSettings();
    /**
     * ScheduledTask's constructor stores the map as given, so the task and the wizard share this
     * map.
     */
    private final Map<String, Object> parameters = new HashMap<>();
    private ProjectLocationInfo projectLocation;
    /**
     * Stays 0 if setFrequency is never called; with a start time of 0 and a period of 0,
     * getNextRunTime returns -1 and the task never runs.
     */
    private long startTime;
    private long period;

    protected AddScheduledTaskWizardDialogController(Class<? extends WizardPanelController> firstControllerClass) {
        super(firstControllerClass, new SchedulerStringKey("add.task"), "addScheduledTask");
    }

    public ScheduledTaskSettings getSettings() {
        return settings;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setProjectLocation(ProjectLocationInfo projectLocation) {
        this.projectLocation = projectLocation;
    }

    @Override
    public void setFrequency(long startTime, long period) {
        this.startTime = startTime;
        this.period = period;
    }

    /**
     * Each call builds a new task from the values held at that moment.
     */
    public ScheduledTask getScheduledTask() {
        return new ScheduledTask(settings, projectLocation, parameters, startTime, period);
    }
}
