package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.data.Project;

/** The data a report is generated from (the older report screens ask for it by this name). */
public class ReportData extends MailData {
    public ReportData(Project project) {
        super(project);
    }
}
