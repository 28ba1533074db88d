package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.data.Project;

/** What a report and its mail are made from: the project of the screen that asks for it. */
public class MailData {
    private final Project project;

    public MailData(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
