/*
 * Gives a status's description, or an empty string for null.
 */
package com.calnobex.commons.io.searchengine.validator.scanstatus;

public final class ScanStatusDescriptor {
    private ScanStatusDescriptor() {
    }

    public static String getDescription(ScanStatus status) {
        return status == null ? "" : status.getDescription();
    }
}
