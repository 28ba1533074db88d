/*
 * Lists the same nine states in the same order as VerificationStatusType, without severities, so
 * names and ordinals match one to one.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.entitydto;

/** A backlink status as an alert's data carries it. */
public enum VerificationStatusDtoType {
    NOT_YET_CHECKED, YES, YES_EMBEDDED, YES_WRONG_ANCHOR, NO_NOFOLLOW_TAG, NO_RESTRICTED_FROM_INDEXING, NO_PAGE_NOT_FOUND,
    NO_SITE_IS_DOWN, NO_LINK_MISSING;

    public enum VerificationStatusTypeSeverity {
        HIGH, MEDIUM, LOW;

        /**
         * A single static value shared by the whole nested enum rather than kept per constant;
         * setting it changes what every caller of getSeverityMarker sees.
         */
        private static String severityMarker = "";

        public static String getSeverityMarker() {
            return severityMarker;
        }

        public static void setSeverityMarker(String marker) {
            severityMarker = marker;
        }
    }
}
