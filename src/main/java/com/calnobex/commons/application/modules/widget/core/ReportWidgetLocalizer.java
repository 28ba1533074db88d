package com.calnobex.commons.application.modules.widget.core;

/** The texts of a report's widgets in the report's language. */
public interface ReportWidgetLocalizer {

    /** A text of the program's report bundle. */
    String getAppString(String key);

    /** A text of the framework's report bundle. */
    String getCommonString(String key);
}
