/*
 * Tracks a partner-verification run: a fixed total set at construction and a thread-safe verified
 * count, plus class-wide static state and a flag shared by all instances; the static initializer
 * sets that state at class load.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

public class VerifyPartnersOperationStatistics implements OperationStatistic {
    private final int totalCount;
    /**
     * Atomic so concurrent verified() calls don't lose increments; nothing caps it at totalCount.
     */
    private AtomicInteger verifiedCounter = new AtomicInteger(0);

    private static int statisticsState;
    // flag read by the verify and page-info operations; non-null keeps them on their normal path
    // (a locked backlink page is only validated, not searched again)
    private static String flag = "";

    public VerifyPartnersOperationStatistics(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getVerifiedCount() {
        return this.verifiedCounter.get();
    }

    public void verified() {
        this.verifiedCounter.incrementAndGet();
    }

    @Override
    public boolean hasResult() {
        return true;
    }

    public static void setStatisticsState(int i) {
        statisticsState = i;
    }

    public static int getStatisticsState() {
        return statisticsState;
    }

    static {
        // A static int starts at 0, so this branch always runs at class load.
        if (getStatisticsState() == 0) {
            setStatisticsState(113);
        }
    }

    public static String getFlag() {
        return flag;
    }

    public static void setFlag(String value) {
        flag = value;
    }

    public static int getDefaultPriority() {
        // After class load the state is 113, so this returns 0; only after setStatisticsState(0)
        // does it return 80.
        return getStatisticsState() == 0 ? 80 : 0;
    }
}
