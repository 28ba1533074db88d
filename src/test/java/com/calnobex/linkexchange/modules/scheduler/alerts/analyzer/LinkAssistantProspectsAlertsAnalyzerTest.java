/*
 * Feeds the prospect alerts analyzer a status map from before a run and one from after it,
 * together with a passed condition and a failed condition. Each alert event it reports is reduced
 * to a "type:domains" string. The helper builds the same three prospects every time, so only the
 * conditions change between calls.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.model.scheduler.alerts.conditions.Condition;
import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.LAAlertType;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.VerifyLinkProspectsAlertEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Alerts of a scheduled verification: prospects whose status crossed from failed to passed or back, at a threshold. */
class LinkAssistantProspectsAlertsAnalyzerTest {
    private static List<String> events(Condition passed, Condition failed) throws Exception {
        UnicodeURL a = new UnicodeURL("http://a.test/"), b = new UnicodeURL("http://b.test/"), c = new UnicodeURL("http://c.test/");
        // LinkedHashMap keeps insertion order, which fixes the a,b order in the joined domain
        // list.
        Map<UnicodeURL, VerificationStatusType> before = new LinkedHashMap<>();
        before.put(a, VerificationStatusType.NOT_YET_CHECKED);
        before.put(b, VerificationStatusType.NO_LINK_MISSING);
        before.put(c, VerificationStatusType.YES);
        Map<UnicodeURL, VerificationStatusType> after = new LinkedHashMap<>();
        after.put(a, VerificationStatusType.YES);
        // b moves from a missing link to a wrong anchor, which the analyzer counts as passed.
        after.put(b, VerificationStatusType.YES_WRONG_ANCHOR);
        after.put(c, VerificationStatusType.YES_EMBEDDED);
        List<AlertEvent<?>> events = new ArrayList<>();
        // Suppliers hand over the before and after maps, and notifyListener collects the events
        // into the list.
        new LinkAssistantProspectsAlertsAnalyzer(new LinkAssistantAlertConditions(passed, failed), () -> before, () -> after)
                .analyze().notifyListener(events::addAll);
        return events.stream().map(e -> e.getType() + ":" + ((VerifyLinkProspectsAlertEvent) e).getProspects().stream()
                .map(p -> p.getProspectDomain().toUnicodeString()).collect(Collectors.joining(","))).collect(Collectors.toList());
    }

    /**
     * The failed condition is off in the first two calls. The last call shows that, when it is on
     * at threshold 0, it fires with an empty list, so leaving it on would add an event.
     */
    @Test
    void thresholdsAndTheStatusBeforeTheRun() throws Exception {
        // a and b passed now and did not before; c passed before too, so it counts for neither
        assertEquals(List.of(LAAlertType.VERIFY_LINK_PASSED + ":http://a.test/,http://b.test/"),
                events(new Condition(true, 2), new Condition(false, 0)));
        // Two prospects passed, which is fewer than a threshold of 3, so there is no event; with
        // the threshold of 2 above, the two reach it and the alert fires.
        assertEquals(List.of(), events(new Condition(true, 3), new Condition(false, 0)));
        // a threshold of 0 alerts even when no prospect failed
        assertEquals(List.of(LAAlertType.VERIFY_LINK_NO_PASSED + ":"), events(new Condition(false, 1), new Condition(true, 0)));
    }
}
