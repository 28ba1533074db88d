/*
 * Shows the scheduler's tasks in a ScheduledTasksTable and acts as that table's
 * ScheduledTasksActionSupport, so the table reads and removes tasks through the scheduler found as
 * a provider. Add opens the subclass's wizard and, on OK, adds the wizard's task to the scheduler
 * and refreshes the table. Remove asks the table to remove its selected rows. A one-second Swing
 * timer repaints the table from createView until released stops it.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.ScheduledTask;
import com.calnobex.commons.application.modules.scheduler.SchedulerProvider;
import com.calnobex.commons.application.modules.scheduler.util.ScheduledTasksActionSupport;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.application.modules.scheduler.views.table.ScheduledTasksTable;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JScrollPane;

/** The scheduled tasks of the application's scheduler, with Add (the application's wizard) and Remove. */
public abstract class ScheduledTasksListPanelController extends PanelController implements ScheduledTasksActionSupport {
    /**
     * Created in createView; the timer's listener reads it, which is why the timer is started only
     * after it has been set.
     */
    private ScheduledTasksTable table;
    // the next-run column moves on as tasks run
    private final javax.swing.Timer repaint = new javax.swing.Timer(1000, e -> table.repaint());

    /**
     * Subclasses name the wizard that the Add button opens.
     */
    public abstract Class<? extends AddScheduledTaskWizardDialogController> getAddScheduledTaskWizardDialogController();

    public abstract Class<? extends PanelController> getEditSchedulerTaskTypePanelController();

    /**
     * Override to supply another table; it receives this controller as its action support.
     */
    protected ScheduledTasksTable createTable() {
        return new ScheduledTasksTable(this);
    }

    @Override
    protected LocalizedPanel createView() {
        table = createTable();
        LocalizedButton add = new LocalizedButton(new SchedulerStringKey("add.task"));
        LocalizedButton remove = new LocalizedButton(new SchedulerStringKey("remove.task"));
        add.addActionListener(e -> addTask());
        remove.addActionListener(e -> table.removeSelectedTasks());
        LocalizedPanel buttons = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(remove);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(buttons, BorderLayout.NORTH);
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        // Started last, after the table exists, so no tick finds the table null.
        repaint.start();
        return view;
    }

    @Override
    protected void released() {
        // Stops the timer so it no longer repaints a view that has been released.
        repaint.stop();
    }

    private void addTask() {
        AddScheduledTaskWizardDialogController wizard = createDialog(getAddScheduledTaskWizardDialogController());
        // On cancel the scheduler is left unchanged.
        if (wizard.show() == DialogController.OK) {
            // The scheduler's addTask schedules the task and saves it when the scheduler has a
            // file; firing the data change makes the table read its row count again.
            getNotNullProvider(SchedulerProvider.class).getScheduler().addTask(wizard.getScheduledTask());
            ((javax.swing.table.AbstractTableModel) table.getModel()).fireTableDataChanged();
        }
    }

    @Override
    public List<ScheduledTask> getScheduledTasks() {
        // Returns the scheduler's own list rather than a copy, so the table sees tasks as they are
        // added and removed.
        return getNotNullProvider(SchedulerProvider.class).getScheduler().getTasks();
    }

    @Override
    public void removeScheduledTask(ScheduledTask task) {
        // The scheduler's removeTask also cancels the task's pending run and saves its file, if it
        // has one.
        getNotNullProvider(SchedulerProvider.class).getScheduler().removeTask(task);
    }
}
