/*
 * Holds one scheduled command with its tag list, alert addresses and alert conditions as plain
 * mutable properties that serialize with the object.
 */
package com.calnobex.commons.model.scheduler;

import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One scheduled command: what it runs, on which tagged records, and whom it alerts on which conditions. */
public class ScheduledTaskSettings implements Serializable {
    private String command;
    /**
     * Both lists start empty rather than null, but the setters store whatever list they are given,
     * null included.
     */
    private List<String> tags = new ArrayList<>();
    private List<String> alertEmails = new ArrayList<>();
    /**
     * Null until set; no default conditions are made.
     */
    private AlertConditions alertConditions;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getTags() {
        // Returns the stored list itself, so changes made by the caller change these settings.
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getAlertEmails() {
        return alertEmails;
    }

    public void setAlertEmails(List<String> alertEmails) {
        this.alertEmails = alertEmails;
    }

    public AlertConditions getAlertConditions() {
        return alertConditions;
    }

    public void setAlertConditions(AlertConditions alertConditions) {
        this.alertConditions = alertConditions;
    }
}
