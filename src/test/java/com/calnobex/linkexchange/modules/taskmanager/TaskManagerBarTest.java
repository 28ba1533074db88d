package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ApplicationStatusBarController;
import com.calnobex.commons.application.controllers.CommonToolBarController;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.application.modules.projectmanager.ProjectLoaderSaverManager;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.TaskResultStatus;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultFactory;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnerTaskInfo;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnersOperationStatistics;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** J5: a background task shows in the program's task-manager bar with its progress while it runs and its result when done. */
class TaskManagerBarTest {

    @Test
    void runningTaskShowsProgressThenResult() throws Exception {
        new TestApplication();
        CountDownLatch release = new CountDownLatch(1);
        VerifyPartnersOperationStatistics statistics = new VerifyPartnersOperationStatistics(2);
        ConcurrentCompositeOperation operation = new ConcurrentCompositeOperation(IStringKey.EMPTY);
        operation.addSubOperation(verify(statistics, new CountDownLatch(0)));
        operation.addSubOperation(verify(statistics, release));
        Bar bar = new Bar();
        SwingUtilities.invokeAndWait(bar::startController);
        TaskManager manager = ApplicationControllerImpl.getInstance().getTaskManager();

        TypedTask task = manager.addTask(id -> new TypedTask(id, new VerifyPartnerTaskInfo(LinkAssistantTaskType.VERIFY_BACKLINK,
                "http://partner.example/links.html"), operation, () -> statistics, null, null, null));
        long deadline = System.currentTimeMillis() + 10_000;
        while (statistics.getVerifiedCount() < 1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(bar::refreshView);
        assertTrue(texts(bar.getContainer()).contains("VERIFY_BACKLINK http://partner.example/links.html"));
        // the program's progress text is a hidden string (empty here); the task's progress stands behind it
        assertEquals(50, task.getProgress());

        release.countDown();
        while (!manager.getFinishedTasks().contains(task) && System.currentTimeMillis() < deadline + 10_000) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(bar::refreshView);
        assertEquals(TaskResultStatus.DONE, task.getResultStatus());
        assertEquals(2, statistics.getVerifiedCount());
        assertTrue(texts(bar.getCardsPanel()).stream().anyMatch(t -> t.startsWith("DONE")), texts(bar.getCardsPanel()).toString());
    }

    private static IndeterminateOperation verify(VerifyPartnersOperationStatistics statistics, CountDownLatch latch) {
        return new IndeterminateOperation(IStringKey.EMPTY) {
            @Override
            protected void execute() throws Exception {
                latch.await();
                statistics.verified();
            }
        };
    }

    private static List<String> texts(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                texts.addAll(texts((Container) c));
            }
        }
        return texts;
    }

    /** The program's task-manager bar, its refresh opened to the test. */
    static class Bar extends LATaskManagerButtonPanelController {
        @Override
        public void refreshView() {
            super.refreshView();
        }
    }

    /** An application with no main window, that only runs tasks. */
    static class TestApplication extends ApplicationControllerImpl {
        TestApplication() {
            getTaskManager().setResultFactory(new CommonTaskResultFactory(this));
        }

        protected String getApplicationTitle() { return ""; }
        protected JMenuBar createMenuBar() { return null; }
        protected Class<? extends CommonToolBarController> getToolBarControllerClass() { return null; }
        protected Class<? extends OpenNewProjectsTabController<?, ?>> getProjectsTabControllerClass() { return null; }
        protected Class<? extends ApplicationStatusBarController> getStatusBarControllerClass() { return null; }
        protected CommonTaskResultFactory createTaskResultFactory() { return null; }
        public LicenseType getLicenseType() { return null; }
        public LivePlanProvider getLivePlanProvider() { return null; }
        public com.calnobex.commons.application.service.ProjectService createProjectService(com.calnobex.commons.application.data.Project p) { return null; }
        public ApplicationParametersImpl getParameters() { return null; }
        public ProjectLoaderSaverManager getProjectLoaderSaverManager() { return null; }
        public CommonCompressedProjectFileFilter getProjectFileFilter() { return null; }
    }
}
