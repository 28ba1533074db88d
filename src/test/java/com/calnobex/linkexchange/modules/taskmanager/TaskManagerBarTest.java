/*
 * Runs verification tasks through the program's task manager while a project is open and watches
 * the labels of the project view. The first test builds a composite of two verifications, one of
 * them held by a latch. The task therefore stops halfway, and its progress and label can be
 * checked before the latch is released. The second test stops a task before handing it to the
 * manager and checks that it ends STOPPED without running its operation. waitFor polls Swing state
 * on the event thread, and texts gathers label text by walking the component tree.
 */
package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.ExecuteWithCommonTask;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnerTaskInfo;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnersOperationStatistics;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A background task shows in the open project's task-manager bar with its progress while it runs and its result when done. */
class TaskManagerBarTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void runningTaskShowsProgressThenResult() throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setProjectUrl(new UnicodeURL("http://site.example/"));
        Container projectView = program.open(dir, project).getContainer();
        CountDownLatch release = new CountDownLatch(1);
        // Two verifications are expected, so one finished out of two gives the 50 checked below.
        VerifyPartnersOperationStatistics statistics = new VerifyPartnersOperationStatistics(2);
        ConcurrentCompositeOperation operation = new ConcurrentCompositeOperation(IStringKey.EMPTY);
        // A zero-count latch lets this verification finish at once; the second one waits for
        // release.
        operation.addSubOperation(verify(statistics, new CountDownLatch(0)));
        operation.addSubOperation(verify(statistics, release));
        TaskManager manager = program.app.getTaskManager();

        TypedTask task = manager.addTask(id -> new TypedTask(id, new VerifyPartnerTaskInfo(LinkAssistantTaskType.VERIFY_BACKLINK,
                "http://partner.example/links.html"), operation, () -> statistics, null, null, null));
        // The task's info appears in a label as its type name followed by the URL.
        waitFor(() -> statistics.getVerifiedCount() >= 1 && texts(projectView).contains("VERIFY_BACKLINK http://partner.example/links.html"));
        // the program's progress text is a hidden string (empty here); the task's progress stands behind it
        assertEquals(50, task.getProgress());

        // Releasing the second verification lets the composite finish, and the bar then shows a
        // text starting with DONE.
        release.countDown();
        waitFor(() -> texts(projectView).stream().anyMatch(t -> t.startsWith("DONE")));
        assertEquals(TaskResultStatus.DONE, task.getResultStatus());
        assertEquals(2, statistics.getVerifiedCount());
    }

    @Test
    void networkTaskStoppedBeforeItsOperationStartsIsToldStopped() throws Exception {
        program.open(dir, new LinkAssistantProject());
        VerifyPartnersOperationStatistics statistics = new VerifyPartnersOperationStatistics(1);
        TypedTask task = program.app.getTaskManager().addTask(id -> {
            TypedTask stopped = new ExecuteWithCommonTask(program.app.getConnectionSettings(), id, null,
                    verify(statistics, new CountDownLatch(0)), () -> statistics, null,
                    new VerifyPartnerTaskInfo(LinkAssistantTaskType.VERIFY_BACKLINK, "http://partner.example/links.html"), null, null);
            // Stopping inside the factory, before the manager holds the task, makes the stop come
            // first.
            stopped.stop();
            return stopped;
        });
        waitFor(() -> task.getResultStatus() != null);
        assertEquals(TaskResultStatus.STOPPED, task.getResultStatus());
        // Zero verified shows that the operation never ran.
        assertEquals(0, statistics.getVerifiedCount());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms for at most 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        boolean[] met = new boolean[1];
        while (!met[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            // The condition runs on the event thread so that it reads Swing components there; the
            // array carries the result out of the lambda.
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
        }
        // Fails when the deadline passed before the condition held.
        assertTrue(met[0]);
    }

    private static IndeterminateOperation verify(VerifyPartnersOperationStatistics statistics, CountDownLatch latch) {
        return new IndeterminateOperation(IStringKey.EMPTY) {
            @Override
            protected void execute() throws Exception {
                latch.await();
                // The count rises only after the latch opens.
                statistics.verified();
            }
        };
    }

    private static List<String> texts(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            // A JLabel is itself a Container, so it is tested first and its children are not
            // searched.
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                texts.addAll(texts((Container) c));
            }
        }
        return texts;
    }
}
