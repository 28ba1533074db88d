package com.calnobex.commons.application.modules.report.data.providers;

import com.calnobex.commons.application.modules.report.data.MailData;

/** Gives the data a report is made from. */
public interface ReportDataInfoProvider {
    MailData getReportData();
}
