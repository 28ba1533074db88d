package com.calnobex.commons.application.modules.report.data;

/** A report template a report is generated from. */
public interface IReportTemplate {
    String getName();

    String getAllContent();
}
