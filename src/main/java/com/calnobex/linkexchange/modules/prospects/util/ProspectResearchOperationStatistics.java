/*
 * Counts the prospects a research task finds, using an atomic counter so increments and reads from
 * different threads need no locking. hasResult turns true after the first increment.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

/** How many prospects a research task has found so far. */
public class ProspectResearchOperationStatistics implements OperationStatistic {

    private final AtomicInteger foundProspectsCount = new AtomicInteger(0);

    /**
     * Package-private, so only classes in this package can raise the count.
     */
    void incrementResultCount() {
        foundProspectsCount.incrementAndGet();
    }

    public int getFoundProspectsCount() {
        return foundProspectsCount.get();
    }

    @Override
    public boolean hasResult() {
        return foundProspectsCount.get() > 0;
    }
}
