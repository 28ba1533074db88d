package com.calnobex.commons.application.data;

import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;

import java.util.Date;

/** The last check of a partner's page for the link back. */
public interface IScanResult {
    ScanStatus getScanStatus();

    Date getScanDate();

    /** The link found, or null. */
    ILinkInfo getLinkInfo();

    default boolean isOkStatus() {
        return getScanStatus() != null && getScanStatus().isOkStatus();
    }

    /** A link back was found and is followed. */
    default boolean isYesStatus() {
        return getScanStatus() != null && getScanStatus().isDofollowStatus();
    }
}
