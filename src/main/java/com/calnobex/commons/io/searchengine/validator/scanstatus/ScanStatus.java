package com.calnobex.commons.io.searchengine.validator.scanstatus;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import static com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusSeverity.SEVERITY_HI;
import static com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusSeverity.SEVERITY_LOW;
import static com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusSeverity.SEVERITY_MEDIUM;

/**
 * What a check of a partner's page found. The SCAN_STATUS_* values are those of older project files; rank orders
 * the statuses from worst to best, so that the best page of a site is kept.
 */
public enum ScanStatus {
    NOT_YET_CHECKED(0, null, false),
    SITE_IS_DOWN(1, SEVERITY_HI, false),
    PAGE_NOT_FOUND(2, SEVERITY_HI, false),
    LINK_MISSING(3, SEVERITY_HI, false),
    RESTRICTED_FROM_INDEXING(4, SEVERITY_MEDIUM, false),
    NOFOLLOW(5, SEVERITY_MEDIUM, false),
    WRONG_ANCHOR(6, SEVERITY_MEDIUM, true),
    EMBEDDED(7, SEVERITY_LOW, true),
    DOFOLLOW(8, SEVERITY_LOW, true),

    SCAN_STATUS_UNKNOWN(0, null, false),
    SCAN_STATUS_SITE_NOT_FOUND(1, SEVERITY_HI, false),
    SCAN_STATUS_PAGE_NOT_FOUND(2, SEVERITY_HI, false),
    SCAN_STATUS_LINK_NOT_FOUND(3, SEVERITY_HI, false),
    SCAN_STATUS_NOINDEX_ROBOTS(4, SEVERITY_MEDIUM, false),
    SCAN_STATUS_CHEATING_NOFOLLOW(5, SEVERITY_MEDIUM, false),
    SCAN_STATUS_WRONG_ANCHOR(6, SEVERITY_MEDIUM, true),
    SCAN_STATUS_SUCCESS_EMBEDDED(7, SEVERITY_LOW, true),
    SCAN_STATUS_SUCCESS_DOMAIN_MATCH(8, SEVERITY_LOW, true),
    SCAN_STATUS_SUCCESS_EXACT_MATCH(8, SEVERITY_LOW, true),
    SCAN_STATUS_SUCCESS(8, SEVERITY_LOW, true);

    private final int rank;
    private final ScanStatusSeverity severity;
    private final boolean dofollow;

    ScanStatus(int rank, ScanStatusSeverity severity, boolean dofollow) {
        this.rank = rank;
        this.severity = severity;
        this.dofollow = dofollow;
    }

    public ScanStatusSeverity getSeverity() {
        return severity;
    }

    /** A followed link back was found (exact, embedded or with another anchor). */
    public boolean isDofollowStatus() {
        return dofollow;
    }

    public boolean isOkStatus() {
        return dofollow;
    }

    public boolean betterThan(ScanStatus other) {
        return other == null || rank > other.rank;
    }

    /** The status's name from the common bundle (the key itself while the bundle has no text). */
    public String getDescription() {
        return new CommonsStringKey("scanstatus." + name().toLowerCase()).getString();
    }
}
