/*
 * Shows the tasks of its ScheduledTasksActionSupport through an AbstractTableModel that reads the
 * current list on every call and keeps no rows of its own. The next-run cell is worked out from
 * the current time each time it is read, so a repaint alone moves it on. The alert cell's text
 * comes from a TaskEmailAlertTableColumn that is made on first use and can be replaced by
 * subclasses. removeSelectedTasks resolves the selected rows to tasks first, removes them next and
 * then tells the model that its data changed.
 */
package com.calnobex.commons.application.modules.scheduler.views.table;

import com.calnobex.commons.application.modules.scheduler.ScheduledTask;
import com.calnobex.commons.application.modules.scheduler.util.ScheduledTasksActionSupport;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;

import java.util.Date;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** The scheduled tasks: command, project, next run, and the alert addresses. */
public class ScheduledTasksTable extends JTable {
    /**
     * The column order fixes the cases in getValueAt; each name is also the suffix of its header's
     * text key, as in column.next.run.
     */
    private static final String[] COLUMNS = {"command", "project", "next.run", "alerts"};

    private final ScheduledTasksActionSupport actionSupport;
    private TaskEmailAlertTableColumn emailAlertColumn;

    public ScheduledTasksTable(ScheduledTasksActionSupport actionSupport) {
        this.actionSupport = actionSupport;
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return actionSupport.getScheduledTasks().size();
            }

            @Override
            public int getColumnCount() {
                return COLUMNS.length;
            }

            @Override
            public String getColumnName(int column) {
                return new SchedulerStringKey("column." + COLUMNS[column]).getString();
            }

            @Override
            public Object getValueAt(int row, int column) {
                ScheduledTask task = actionSupport.getScheduledTasks().get(row);
                switch (column) {
                    case 0:
                        return task.getSettings().getCommand();
                    case 1:
                        return Objects.toString(task.getProjectLocation(), "");
                    case 2:
                        // Example: a daily task that started at 09:00 and is read at 10:30 shows
                        // 09:00 on the next day; a run-once task whose time has passed gives -1
                        // and an empty cell.
                        long next = task.getNextRunTime(System.currentTimeMillis());
                        return next < 0 ? "" : new Date(next);
                    default:
                        // Column 3, and any higher index, shows the alert addresses.
                        return getEmailAlertColumn().getAlertEmails(task.getSettings());
                }
            }
        });
    }

    /**
     * The default column treats every command as sending alerts; override this to show no
     * addresses for commands that send none.
     */
    protected TaskEmailAlertTableColumn createEmailAlertColumn() {
        return new TaskEmailAlertTableColumn() {
            @Override
            protected boolean isAlertsSupported(com.calnobex.commons.model.scheduler.ScheduledTaskSettings settings) {
                return true;
            }
        };
    }

    private TaskEmailAlertTableColumn getEmailAlertColumn() {
        // Made on first use from getValueAt rather than in the constructor, so an override of
        // createEmailAlertColumn is only called on a fully built subclass.
        if (emailAlertColumn == null) {
            emailAlertColumn = createEmailAlertColumn();
        }
        return emailAlertColumn;
    }

    /** Removes the selected tasks from the schedule. */
    public void removeSelectedTasks() {
        // Tasks are all collected before any is removed, because each removal shifts the indexes
        // of the rows after it.
        int[] rows = getSelectedRows();
        java.util.List<ScheduledTask> tasks = actionSupport.getScheduledTasks();
        java.util.List<ScheduledTask> selected = new java.util.ArrayList<>();
        for (int row : rows) {
            // convertRowIndexToModel maps a view row, which may be sorted, to its index in the
            // task list.
            selected.add(tasks.get(convertRowIndexToModel(row)));
        }
        selected.forEach(actionSupport::removeScheduledTask);
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }
}
