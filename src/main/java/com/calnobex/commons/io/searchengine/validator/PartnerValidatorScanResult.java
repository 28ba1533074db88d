package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/** What one check of a partner's page found: the status, the link found and the page it is on. */
public class PartnerValidatorScanResult {
    private final ScanStatus status;
    private final ILinkInfo foundLink;
    private final UnicodeURL locationPage;
    private final Date scanDate = new Date();

    public PartnerValidatorScanResult(ScanStatus status) {
        this(status, null, null);
    }

    public PartnerValidatorScanResult(ScanStatus status, ILinkInfo foundLink, UnicodeURL locationPage) {
        this.status = status;
        this.foundLink = foundLink;
        this.locationPage = locationPage;
    }

    public ScanStatus getScanStatus() {
        return status;
    }

    /** The link found on the page, or null. */
    public ILinkInfo getFoundLink() {
        return foundLink;
    }

    public UnicodeURL getLocationPage() {
        return locationPage;
    }

    public Date getScanDate() {
        return scanDate;
    }
}
