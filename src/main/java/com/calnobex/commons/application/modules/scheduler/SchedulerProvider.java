package com.calnobex.commons.application.modules.scheduler;

/** Gives the application's scheduler. */
public interface SchedulerProvider {
    Scheduler getScheduler();
}
