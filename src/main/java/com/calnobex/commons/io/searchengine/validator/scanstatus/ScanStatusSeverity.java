package com.calnobex.commons.io.searchengine.validator.scanstatus;

/** How bad a scan status is for a link partner. */
public enum ScanStatusSeverity {
    SEVERITY_LOW, SEVERITY_MEDIUM, SEVERITY_HI
}
