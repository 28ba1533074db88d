package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;

import java.io.File;

/** An application that makes reports: where it keeps the reports it generates. */
public abstract class ReportApplicationControllerImpl extends ApplicationControllerImpl {

    /** The folder the reports are generated into (a sub-folder per report). */
    public File getReportsFolder() {
        return new File(System.getProperty("java.io.tmpdir"), "reports-" + ProcessHandle.current().pid());
    }
}
