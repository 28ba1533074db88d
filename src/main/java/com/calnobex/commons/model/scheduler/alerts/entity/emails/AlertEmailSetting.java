package com.calnobex.commons.model.scheduler.alerts.entity.emails;

import java.util.List;

/** The addresses that alerts are mailed to. */
public class AlertEmailSetting {
    private final List<String> emails;

    public AlertEmailSetting(List<String> emails) {
        this.emails = emails;
    }

    public List<String> getEmails() {
        return emails;
    }
}
