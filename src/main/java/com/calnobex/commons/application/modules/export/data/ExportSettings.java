package com.calnobex.commons.application.modules.export.data;

/** What an export writes: the file kind and its columns. */
public class ExportSettings {
    private final ExportType exportType;

    public ExportSettings(ExportType exportType) {
        this.exportType = exportType;
    }

    public ExportType getExportType() {
        return exportType;
    }
}
