package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.service.ProjectService;

import java.io.File;

/** An application that makes reports: where it keeps the reports it generates. */
public abstract class ReportApplicationControllerImpl extends ApplicationControllerImpl {
    private final ReportApplicationData reportApplicationData = new ReportApplicationData();

    /** The company the reports come from. */
    public ReportApplicationData getReportApplicationData() {
        return reportApplicationData;
    }

    /** The folder the reports are generated into (a sub-folder per report). */
    public File getReportsFolder() {
        return new File(System.getProperty("java.io.tmpdir"), "reports-" + ProcessHandle.current().pid());
    }

    /** Makes the widgets of the widget settings dialogs' previews, on sample figures; none where the program has no previews. */
    public IWidgetFactory getWidgetPreviewFactory(ProjectService projectService) {
        return null;
    }

    /** Writes the project's report into the folder and gives its HTML file (the scheduled report). */
    public File generateProjectReport(Project project, File folder) throws Exception {
        throw new UnsupportedOperationException();
    }

    /** Mails a report of the project to its customer. */
    public void mailProjectReport(Project project, File reportFile) throws Exception {
        throw new UnsupportedOperationException();
    }
}
