/*
 * Binds each of nine backlink states to a fixed severity: LOW for not yet checked and the found
 * states, MEDIUM for a wrong anchor, a nofollow tag or an indexing restriction, and HIGH for a
 * missing page, site or link.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.entity;

/** A prospect's backlink status as the verification alerts compare it, with how bad it is. */
public enum VerificationStatusType {
    NOT_YET_CHECKED(VerificationStatusTypeSeverity.LOW),
    YES(VerificationStatusTypeSeverity.LOW),
    YES_EMBEDDED(VerificationStatusTypeSeverity.LOW),
    YES_WRONG_ANCHOR(VerificationStatusTypeSeverity.MEDIUM),
    NO_NOFOLLOW_TAG(VerificationStatusTypeSeverity.MEDIUM),
    NO_RESTRICTED_FROM_INDEXING(VerificationStatusTypeSeverity.MEDIUM),
    NO_PAGE_NOT_FOUND(VerificationStatusTypeSeverity.HIGH),
    NO_SITE_IS_DOWN(VerificationStatusTypeSeverity.HIGH),
    NO_LINK_MISSING(VerificationStatusTypeSeverity.HIGH);

    private final VerificationStatusTypeSeverity severity;

    VerificationStatusType(VerificationStatusTypeSeverity severity) {
        this.severity = severity;
    }

    public VerificationStatusTypeSeverity getSeverity() {
        return severity;
    }

    /**
     * Declared worst first, so ordinal and compareTo put HIGH before MEDIUM before LOW, and a
     * natural-order sort lists the worst at the top.
     */
    public enum VerificationStatusTypeSeverity {
        HIGH, MEDIUM, LOW
    }
}
