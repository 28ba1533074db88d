package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;

import java.io.File;

/** Writes a report of a template as an HTML file (its images beside it). */
public interface ReportGenerator {

    /** Writes the report into the folder and gives its HTML file. */
    File generate(IReportTemplate template, File folder) throws Exception;
}
