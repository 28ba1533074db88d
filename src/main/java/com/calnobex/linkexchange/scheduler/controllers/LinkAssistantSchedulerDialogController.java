package com.calnobex.linkexchange.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.Scheduler;
import com.calnobex.commons.application.modules.scheduler.SchedulerProvider;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.OkDialogController;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.controllers.LinkAssistantScheduledTasksListPanelController;
import com.calnobex.linkexchange.modules.project.commands.LinkAssistantCommandsParser;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.io.File;

/**
 * The program's scheduled tasks, kept in the settings folder. They run in this process while it runs, from its start:
 * at its time each task's command is made by the program's commands parser and run on the event thread, which hands
 * its work to the task manager.
 */
public class LinkAssistantSchedulerDialogController extends OkDialogController implements SchedulerProvider {
    private static Scheduler scheduler;

    public LinkAssistantSchedulerDialogController() {
        super(new SchedulerStringKey("ScheduledTasks"), "scheduledTasks");
    }

    @Override
    protected void initController() {
        setContentPane(LinkAssistantScheduledTasksListPanelController.class);
    }

    @Override
    public Scheduler getScheduler() {
        return getProgramScheduler();
    }

    public static Scheduler getProgramScheduler() {
        synchronized (LinkAssistantSchedulerDialogController.class) {
            if (scheduler == null) {
                scheduler = new Scheduler(task -> {
                    try {
                        ThreadSafeUtil.invokeAndWait(() ->
                                new LinkAssistantCommandsParser().parse(task).execute(ApplicationController.getInstance()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }, new File(LinkAssistantParameters.getInstance().getFile().getParentFile(), "scheduledtasks.dat"));
            }
            return scheduler;
        }
    }
}
