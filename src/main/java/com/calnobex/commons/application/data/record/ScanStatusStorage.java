/*
 * Exposes a scan status through a single getter.
 */
package com.calnobex.commons.application.data.record;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;

public interface ScanStatusStorage {
    ScanStatus getScanStatus();
}
