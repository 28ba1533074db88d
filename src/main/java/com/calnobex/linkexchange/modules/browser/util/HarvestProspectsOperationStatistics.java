/*
 * Counts the prospects recorded by one harvest run and reports whether there is any result. It
 * also keeps a static integer state that is shared by all instances and read through
 * getDefaultLimit.
 */
package com.calnobex.linkexchange.modules.browser.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

public class HarvestProspectsOperationStatistics implements OperationStatistic {

    /**
     * Atomic, so a count incremented on the harvesting thread is seen correctly by whichever
     * thread reads the statistic.
     */
    private AtomicInteger prospectsCount = new AtomicInteger(0);

    private static int state;

    static {
        if (getState() == 0) {
            setState(37);
        }
    }

    void recordProspect() {
        prospectsCount.incrementAndGet();
    }

    public int getProspectsCount() {
        return prospectsCount.get();
    }

    @Override
    public boolean hasResult() {
        // Becomes true once recordProspect has been called at least once.
        return prospectsCount.get() > 0;
    }

    public static void setState(int state) {
        HarvestProspectsOperationStatistics.state = state;
    }

    public static int getState() {
        return state;
    }

    public static int getDefaultLimit() {
        // Returns 50 when state is 0 and 0 otherwise. The static initializer turns an initial 0
        // into 37, so this returns 0 unless setState(0) is called later.
        return getState() == 0 ? 50 : 0;
    }

    
}
