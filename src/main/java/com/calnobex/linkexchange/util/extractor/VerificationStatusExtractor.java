/*
 * Reads a record's scan status and orders statuses by their position in a fixed ranking list
 * instead of by enum order, with nulls last. As with the date extractor, getInstance() hands each
 * thread its own instance from a ThreadLocal.
 */
package com.calnobex.linkexchange.util.extractor;

import com.calnobex.commons.application.data.record.ScanStatusStorage;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;

import java.util.Arrays;
import java.util.List;

public class VerificationStatusExtractor<R extends ScanStatusStorage> implements ComparableExtractor<ScanStatus, R> {

    private static final ThreadLocal<VerificationStatusExtractor> instances = new StatusExtractorThreadLocal();

    @SuppressWarnings("unchecked")
    public static <R extends ScanStatusStorage> VerificationStatusExtractor<R> getInstance() {
        return instances.get();
    }

    protected VerificationStatusExtractor() {
    }

    /**
     * A status's sort position is its index in this list, so earlier entries sort first and
     * SCAN_STATUS_SUCCESS sorts last. Index 0 holds null, but compare handles nulls before any
     * lookup and never uses that slot.
     */
    private static final List<ScanStatus> statusOrder = Arrays.asList(null,
        ScanStatus.SCAN_STATUS_UNKNOWN,
        ScanStatus.SCAN_STATUS_SITE_NOT_FOUND,
        ScanStatus.SCAN_STATUS_PAGE_NOT_FOUND,
        ScanStatus.SCAN_STATUS_LINK_NOT_FOUND,
        ScanStatus.SCAN_STATUS_NOINDEX_ROBOTS,
        ScanStatus.SCAN_STATUS_CHEATING_NOFOLLOW,
        ScanStatus.SCAN_STATUS_SUCCESS_EMBEDDED,
        ScanStatus.SCAN_STATUS_SUCCESS_DOMAIN_MATCH,
        ScanStatus.SCAN_STATUS_SUCCESS_EXACT_MATCH,
        ScanStatus.SCAN_STATUS_WRONG_ANCHOR,
        ScanStatus.SCAN_STATUS_SUCCESS);

    @Override
    public ScanStatus extract(R r) {
        return r.getScanStatus();
    }

    @Override
    public int compare(final ScanStatus scanStatus, final ScanStatus scanStatus2) {
        if (scanStatus == null && scanStatus2 == null) {
            return 0;
        }
        if (scanStatus == null) {
            return 1;
        }
        if (scanStatus2 == null) {
            return -1;
        }
        // Example: UNKNOWN (index 1) against SUCCESS (index 11) gives -10, so UNKNOWN comes first.
        // A status missing from the list gets index -1 and sorts before every listed one.
        return statusOrder.indexOf(scanStatus) - statusOrder.indexOf(scanStatus2);

    }
}
