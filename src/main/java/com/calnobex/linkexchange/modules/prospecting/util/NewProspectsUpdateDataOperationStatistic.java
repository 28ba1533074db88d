/*
 * Counts analysed found prospects in four separate tallies, one per kind of data, each raised by
 * one per call.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import java.util.concurrent.atomic.AtomicInteger;

/** How many found prospects an update has analysed, by kind of data. */
public class NewProspectsUpdateDataOperationStatistic {
    /**
     * Atomic counters let calls from several threads add without losing counts.
     */
    private final AtomicInteger pageInfo = new AtomicInteger();
    private final AtomicInteger contactInfo = new AtomicInteger();
    private final AtomicInteger domainTraffic = new AtomicInteger();
    private final AtomicInteger factors = new AtomicInteger();

    public void analyzedPageInfo() {
        pageInfo.incrementAndGet();
    }

    public void analyzedContactInfo() {
        contactInfo.incrementAndGet();
    }

    public void analyzedDomainTraffic() {
        domainTraffic.incrementAndGet();
    }

    public void analyzedFactors() {
        factors.incrementAndGet();
    }
}
