package com.calnobex.commons.application.modules.scheduler.controllers;

/** The scheduler wizard, told when a new task first runs and how often (0: once). */
public interface ScheduledTaskFrequencyProvider {
    void setFrequency(long startTime, long period);
}
