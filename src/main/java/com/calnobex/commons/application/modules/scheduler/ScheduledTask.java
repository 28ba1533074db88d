package com.calnobex.commons.application.modules.scheduler;

import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import java.io.Serializable;
import java.util.Map;

/** A command to run on a project at a time, and again each period (none: once), with the command's parameters. */
public class ScheduledTask implements Serializable {
    private final ScheduledTaskSettings settings;
    private final ProjectLocationInfo projectLocation;
    private final Map<String, Object> parameters;
    private final long startTime;
    private final long period;
    private volatile long lastRunTime = -1;

    public ScheduledTask(ScheduledTaskSettings settings, ProjectLocationInfo projectLocation, Map<String, Object> parameters,
                         long startTime, long period) {
        this.settings = settings;
        this.projectLocation = projectLocation;
        this.parameters = parameters;
        this.startTime = startTime;
        this.period = period;
    }

    /** The first run time not before now and after the last run, or -1 when the task runs no more. */
    public long getNextRunTime(long now) {
        long from = Math.max(now, lastRunTime + 1);
        if (startTime >= from) {
            return startTime;
        }
        if (period <= 0) {
            return -1;
        }
        return startTime + ((from - startTime + period - 1) / period) * period;
    }

    public ScheduledTaskSettings getSettings() {
        return settings;
    }

    public ProjectLocationInfo getProjectLocation() {
        return projectLocation;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getPeriod() {
        return period;
    }

    public long getLastRunTime() {
        return lastRunTime;
    }

    void setLastRunTime(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }
}
