/*
 * Pairs an alert type with the prospects that triggered it. Each prospect carries its domain, its
 * verification status and a severity, and toString renders them as a tab-separated listing.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.events;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;

import java.util.List;

/** The prospects whose backlink status changed so that an alert condition holds. */
public class VerifyLinkProspectsAlertEvent extends AlertEvent<LAAlertType> {
    private final List<Prospect> prospects;

    public VerifyLinkProspectsAlertEvent(LAAlertType type, List<Prospect> prospects) {
        super(type);
        // Keeps the caller's list itself, so later changes to that list show in getProspects and
        // toString.
        this.prospects = prospects;
    }

    public List<Prospect> getProspects() {
        return prospects;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // One line per prospect, for example "<domain>\tNO_LINK_MISSING\n", with the status given
        // by its enum name; the severity is not printed, and an empty list gives an empty string.
        prospects.forEach(p -> text.append(p.getProspectDomain().toUnicodeString()).append('\t').append(p.getStatus()).append('\n'));
        return text.toString();
    }

    public static class Prospect {
        private final UnicodeURL prospectDomain;
        private final VerificationStatusType status;
        /**
         * Stored as given, next to the status; nothing here derives it from status.getSeverity().
         */
        private final VerificationStatusType.VerificationStatusTypeSeverity severity;

        public Prospect(UnicodeURL prospectDomain, VerificationStatusType status,
                        VerificationStatusType.VerificationStatusTypeSeverity severity) {
            this.prospectDomain = prospectDomain;
            this.status = status;
            this.severity = severity;
        }

        public UnicodeURL getProspectDomain() {
            return prospectDomain;
        }

        public VerificationStatusType getStatus() {
            return status;
        }

        public VerificationStatusType.VerificationStatusTypeSeverity getSeverity() {
            return severity;
        }
    }
}
