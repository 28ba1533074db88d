/*
 * Runs a scheduler whose callback records each task it runs. The first test checks that a task
 * runs no earlier than its start and again after its period. The second checks that a scheduler
 * given a file saves its tasks there, so a second scheduler built on the same file lists the task
 * and runs it.
 */
package com.calnobex.commons.application.modules.scheduler;

import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SchedulerTest {

    @Test
    void runsATaskAtItsTimeAndAgainEachPeriod() throws InterruptedException {
        List<Long> runs = new CopyOnWriteArrayList<>();
        CountDownLatch twice = new CountDownLatch(2);
        Scheduler scheduler = new Scheduler(task -> {
            runs.add(System.currentTimeMillis());
            twice.countDown();
        });
        // The task starts 300 ms from now with a 400 ms period. The first run must come at or
        // after the start, and the second at or after start + 400.
        long start = System.currentTimeMillis() + 300;
        scheduler.addTask(new ScheduledTask(new ScheduledTaskSettings(), null, Collections.emptyMap(), start, 400));

        // Waits up to ten seconds for both runs before the times are checked.
        assertTrue(twice.await(10, TimeUnit.SECONDS));
        assertTrue(runs.get(0) >= start, "first run before its time");
        assertTrue(runs.get(1) >= start + 400, "second run before its period");
    }

    @Test
    void keptTasksAreListedAndRunAfterARestart() throws Exception {
        // the schedulers write the file again as their task runs: a temporary file, not a folder cleaned up at the end
        File file = File.createTempFile("tasks", ".dat");
        // createTempFile makes the file and gives a unique name; deleting it leaves only the name,
        // so the first scheduler begins with no saved tasks.
        file.delete();
        file.deleteOnExit();
        ScheduledTaskSettings settings = new ScheduledTaskSettings();
        settings.setCommand("update");
        settings.setTags(List.of("blog"));
        // The period is 0, and the start is 800 ms ahead so the task is still pending when the
        // second scheduler loads it.
        ScheduledTask kept = new ScheduledTask(settings, null, Collections.emptyMap(), System.currentTimeMillis() + 800, 0);
        // This scheduler's callback does nothing; it is here to write the task to the file.
        Scheduler first = new Scheduler(task -> { }, file);
        first.addTask(kept);

        List<ScheduledTask> ran = new CopyOnWriteArrayList<>();
        CountDownLatch run = new CountDownLatch(1);
        Scheduler restarted = new Scheduler(task -> {
            ran.add(task);
            run.countDown();
        }, file);
        // The restarted scheduler has read the one task from the file.
        assertEquals(1, restarted.getTasks().size());
        // The task is taken off the first scheduler, while the restarted one, holding its own
        // loaded copy, still runs it.
        first.removeTask(kept);
        assertTrue(run.await(10, TimeUnit.SECONDS));
        // The tags set before saving come back on the loaded task.
        assertEquals(List.of("blog"), ran.get(0).getSettings().getTags());
    }
}
