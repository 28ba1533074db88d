/*
 * Starts background tasks on a pool of daemon threads, takes each task's locks for the length of
 * its run, and keeps the two lists the views read: the running tasks and, newest first, the
 * finished ones. A task moves from running to finished in the same finally block that frees its
 * locks and sets its result status, so a run that throws still ends up there. Listeners hear of
 * every start and finish on the thread that caused it: the caller of addTask, or the task's own
 * thread.
 */
package com.calnobex.commons.application.modules.taskmanager;

import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Runs the background tasks, each on its own thread, and keeps the running and the finished ones. A task holds
 * its locks while it runs.
 */
public class TaskManager {
    private final TaskLockManager lockManager;
    private final List<TypedTask> runningTasks = new CopyOnWriteArrayList<>();
    private final List<TypedTask> finishedTasks = new CopyOnWriteArrayList<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    /**
     * Source of task ids; incrementAndGet makes the first id 1, and each id goes to the task
     * factory before the task exists.
     */
    private final AtomicLong ids = new AtomicLong();
    /**
     * Cached pool, so a new thread starts whenever none is idle and tasks don't queue behind each
     * other here; daemon threads don't keep the JVM alive on exit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "task");
        thread.setDaemon(true);
        return thread;
    });
    private CommonTaskResultFactory resultFactory;

    public TaskManager(TaskLockManager lockManager) {
        this.lockManager = lockManager;
    }

    public void setResultFactory(CommonTaskResultFactory resultFactory) {
        this.resultFactory = resultFactory;
    }

    public TypedTask addTask(Function<Long, ? extends TypedTask> taskFactory) {
        return addTask(taskFactory, Collections.emptySet());
    }

    public TypedTask addTask(Function<Long, ? extends TypedTask> taskFactory, Set<TaskLock> locks) {
        TypedTask task = taskFactory.apply(ids.incrementAndGet());
        lockManager.lock(locks);
        runningTasks.add(task);
        fireChanged();
        executor.submit(() -> {
            try {
                task.execute();
            } finally {
                lockManager.unlock(locks);
                // The status is set before the task joins the finished list, so a view that finds
                // it there sees its status; with no result factory every task counts as DONE.
                task.setResultStatus(resultFactory != null ? resultFactory.getTaskResultStatus(task) : TaskResultStatus.DONE);
                runningTasks.remove(task);
                finishedTasks.add(0, task);
                fireChanged();
            }
        });
        return task;
    }

    public List<TypedTask> getRunningTasks() {
        return runningTasks;
    }

    public List<TypedTask> getFinishedTasks() {
        return finishedTasks;
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void fireChanged() {
        changeListeners.forEach(Runnable::run);
    }
}
