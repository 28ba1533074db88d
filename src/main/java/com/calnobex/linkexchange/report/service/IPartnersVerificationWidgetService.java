package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;

import java.util.List;

/** How the partners' links fared in the last verification. */
public interface IPartnersVerificationWidgetService extends IHasPartnersWidgetService {

    boolean hasPartnersWithCheckedAnchors();

    /** The share of each verification status, in the order of {@link VerificationStatus#values()}. */
    List<Double> getPartnersVerificationData();

    ValuePercent getVerificationStatusValuePercent(VerificationStatus verificationStatus);

    ValuePercent getScanStatusValuePercent(ScanStatus scanStatus);

    /** The outcomes of a verification; the pie's sectors follow this order. */
    enum VerificationStatus {
        PASSED(ScanStatus.DOFOLLOW, ScanStatus.EMBEDDED, ScanStatus.WRONG_ANCHOR),
        FAILED(ScanStatus.SITE_IS_DOWN, ScanStatus.PAGE_NOT_FOUND, ScanStatus.LINK_MISSING, ScanStatus.RESTRICTED_FROM_INDEXING, ScanStatus.NOFOLLOW),
        NOT_CHECKED(ScanStatus.NOT_YET_CHECKED);

        // state read by the report services; stays null
        private static String[] markers;

        private final ScanStatus[] scanStatuses;

        VerificationStatus(ScanStatus... scanStatuses) {
            this.scanStatuses = scanStatuses;
        }

        public ScanStatus[] getScanStatuses() {
            return scanStatuses;
        }

        public static String[] getMarkers() {
            return markers;
        }

        public static void setMarkers(String[] value) {
            markers = value;
        }
    }
}
