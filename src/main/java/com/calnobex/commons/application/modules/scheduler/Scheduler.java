package com.calnobex.commons.application.modules.scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the scheduled tasks in this process at their times: a task runs at its start time and then once each
 * period; a task with no period runs once. A start time already past moves on by whole periods (a task with no
 * period whose time is past does not run). The application says how a task is run. Where a file is given, the
 * tasks are kept in it: those it holds are scheduled anew, and it is written again as tasks are added, run or removed.
 */
public class Scheduler {
    private static final Logger logger = LoggerFactory.getLogger(Scheduler.class);

    private final Consumer<ScheduledTask> runner;
    private final File file;
    private final List<ScheduledTask> tasks = new CopyOnWriteArrayList<>();
    private final Map<ScheduledTask, ScheduledFuture<?>> futures = new ConcurrentHashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public Scheduler(Consumer<ScheduledTask> runner) {
        this(runner, null);
    }

    @SuppressWarnings("unchecked")
    public Scheduler(Consumer<ScheduledTask> runner, File file) {
        this.runner = runner;
        this.file = file;
        if (file != null && file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                for (ScheduledTask task : (List<ScheduledTask>) in.readObject()) {
                    tasks.add(task);
                    scheduleNext(task);
                }
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                logger.error(file.getPath(), e);
            }
        }
    }

    public void addTask(ScheduledTask task) {
        tasks.add(task);
        scheduleNext(task);
        save();
    }

    public void removeTask(ScheduledTask task) {
        tasks.remove(task);
        ScheduledFuture<?> future = futures.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        save();
    }

    private synchronized void save() {
        if (file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(tasks));
        } catch (IOException e) {
            logger.error(file.getPath(), e);
        }
    }

    public List<ScheduledTask> getTasks() {
        return tasks;
    }

    private void scheduleNext(ScheduledTask task) {
        long now = System.currentTimeMillis();
        long next = task.getNextRunTime(now);
        if (next < 0) {
            futures.remove(task);
            return;
        }
        futures.put(task, executor.schedule(() -> run(task), next - now, TimeUnit.MILLISECONDS));
    }

    private void run(ScheduledTask task) {
        if (!tasks.contains(task)) {
            return;
        }
        task.setLastRunTime(System.currentTimeMillis());
        try {
            runner.accept(task);
        } catch (RuntimeException e) {
            logger.error(task.getSettings().getCommand(), e);
        }
        scheduleNext(task);
        save();
    }
}
