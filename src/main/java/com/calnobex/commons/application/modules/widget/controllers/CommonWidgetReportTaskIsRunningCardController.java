/*
 * Switches between the report panel and a note panel according to the task manager's running
 * tasks. One listener is registered in initController and removed in released. Each change is
 * handled on the Swing event thread: the note shows while any task runs, and the report shows
 * again once none do, made afresh if the note had replaced it.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.SwingConstants;

/** Shows the report, or, while tasks run that change the data, a note that the report waits for them. */
public abstract class CommonWidgetReportTaskIsRunningCardController<P extends AbstractWidgetReportPanelController> extends CardController {
    private final Class<P> reportPanelClass;
    /**
     * Kept in a field so that the same listener object can be removed in released.
     */
    private final Runnable tasksListener = this::tasksChanged;

    protected CommonWidgetReportTaskIsRunningCardController(Class<P> reportPanelClass) {
        this.reportPanelClass = reportPanelClass;
    }

    @Override
    protected void initController() throws Exception {
        getApplicationController().getTaskManager().addChangeListener(tasksListener);
        showCard(reportPanelClass);
    }

    private void tasksChanged() {
        // Change events may arrive on any thread, so the card switch is queued on the event
        // thread.
        javax.swing.SwingUtilities.invokeLater(() -> {
            // The running tasks are read again on the event thread, when the switch is made.
            if (getApplicationController().getTaskManager().getRunningTasks().isEmpty()) {
                showReport();
            } else {
                showCard(TaskIsRunningPanelController.class);
            }
        });
    }

    /** Shows the report, made again when a task had hidden it. */
    public P showReport() {
        // Checked before showCard, because showCard makes the report panel the active controller.
        boolean shown = reportPanelClass.isInstance(getActiveController());
        P panel = showCard(reportPanelClass);
        if (!shown) {
            // Only a report that was hidden is made again. A repeated no-tasks event leaves the
            // shown report as it is.
            panel.invalidateData();
        }
        return panel;
    }

    @Override
    protected void released() {
        getApplicationController().getTaskManager().removeChangeListener(tasksListener);
    }

    /** The note shown while a task runs. */
    public static class TaskIsRunningPanelController extends PanelController {
        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout());
            LocalizedLabel label = new LocalizedLabel(new CommonsStringKey("report.taskIsRunning"));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            view.add(label, BorderLayout.CENTER);
            return view;
        }
    }
}
