/*
 * Turns a list of backlink rows into linking domain rows. Rows are grouped by the host of their
 * backlink page, then each group is summarised as one domain. The summary holds the backlink
 * count, the count of rows whose scan result has the yes status, and the IP, age and Google PR
 * factors taken from the group's first row.
 */
package com.calnobex.linkexchange.report.util;

import com.calnobex.commons.application.data.LinkingDomain;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Groups backlinks by the host of their page: one linking domain per host, with its backlinks counted. */
public class LALinkingDomainFactory {

    public static List<LinkingDomain> generatedLinkingDomains(List<IBacklinkRecord> records) {
        // A LinkedHashMap keeps the hosts in the order they first appear, so the output follows
        // the input order. Empty input gives an empty list.
        Map<String, List<IBacklinkRecord>> groups = new LinkedHashMap<>();
        for (IBacklinkRecord record : records) {
            ILinkInfo page = record.getIBacklinkInfo();
            // Rows without backlink page info, or whose page has no domain, are left out and
            // counted in no group.
            if (page != null && page.getDomain() != null) {
                // The key is whatever UnicodeURLUtil.getHostWithoutWWW returns for the page's
                // domain, so rows whose domains reduce to the same host share one entry.
                groups.computeIfAbsent(UnicodeURLUtil.getHostWithoutWWW(page.getDomain()), h -> new ArrayList<>()).add(record);
            }
        }
        List<LinkingDomain> domains = new ArrayList<>();
        for (Map.Entry<String, List<IBacklinkRecord>> group : groups.entrySet()) {
            // Each group gets its first row when it is created, so get(0) always finds one.
            IBacklinkRecord first = group.getValue().get(0);
            LinkingDomain domain = new LinkingDomain();
            domain.set(LinkingDomain.LINKING_DOMAIN, group.getKey());
            domain.set(LinkingDomain.BACKLINKS, group.getValue().size());
            // Rows with no scan result are not counted as dofollow. For example, three rows on one
            // host, one of them with the yes status, give BACKLINKS 3 and DOFOLLOW_BACKLINKS 1.
            domain.set(LinkingDomain.DOFOLLOW_BACKLINKS, (int) group.getValue().stream()
                    .filter(r -> r.getScanResult() != null && r.getScanResult().isYesStatus()).count());
            // The domain-level factors come only from the group's first row; the other rows'
            // values are not consulted.
            domain.set(LinkingDomain.DOMAIN_IP, value(first, SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE));
            domain.set(LinkingDomain.DOMAIN_AGE, value(first, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE));
            domain.set(LinkingDomain.GOOGLE_PR, value(first, SearchEngineFactorsList.DOMAIN_GOOGLE_PR));
            domains.add(domain);
        }
        return domains;
    }

    private static Object value(IBacklinkRecord record, com.calnobex.factors.FactorType<?> type) {
        // A raw cast lets the wildcard factor type pass to the generic getRankingFactor. A missing
        // factor, or a missing popularity map, makes the value null.
        com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor<?> factor = record.getRankingFactor((com.calnobex.factors.FactorType) type);
        return factor == null ? null : factor.getFactorValue();
    }
}
