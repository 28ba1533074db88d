package com.calnobex.commons.application.modules.scheduler.views.table;

import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

import javax.swing.table.TableColumn;

/** The column of a task's alert addresses; a command that sends no alerts shows none. */
public abstract class TaskEmailAlertTableColumn extends TableColumn {

    protected abstract boolean isAlertsSupported(ScheduledTaskSettings scheduledTaskSettings);

    public String getAlertEmails(ScheduledTaskSettings settings) {
        return isAlertsSupported(settings) ? String.join(", ", settings.getAlertEmails()) : "";
    }
}
