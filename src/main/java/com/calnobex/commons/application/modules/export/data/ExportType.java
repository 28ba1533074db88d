package com.calnobex.commons.application.modules.export.data;

/** The file kinds an export writes. */
public enum ExportType {
    CSV, HTML, SQL
}
