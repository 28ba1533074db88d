/*
 * Holds three count-and-percent pairs for dofollow, nofollow and unchecked backlinks, each wrapped
 * in its own ValuePercent.
 */
package com.calnobex.commons.application.modules.widget.util.to.analyze;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** The backlinks that are followed, not followed, and not checked yet. */
public class DofollowNofollowDistribution {
    private final ValuePercent dofollow;
    private final ValuePercent nofollow;
    private final ValuePercent undefined;

    /**
     * Arguments come in pairs, count then percent, in the order dofollow, nofollow, undefined; the
     * percents are kept as given, and nothing here makes them add up to 100.
     */
    public DofollowNofollowDistribution(int dofollowCount, double dofollowPercent, int nofollowCount, double nofollowPercent,
            int undefinedCount, double undefinedPercent) {
        this.dofollow = new ValuePercent(dofollowCount, dofollowPercent);
        this.nofollow = new ValuePercent(nofollowCount, nofollowPercent);
        this.undefined = new ValuePercent(undefinedCount, undefinedPercent);
    }

    public ValuePercent getDofollow() {
        return dofollow;
    }

    public ValuePercent getNofollow() {
        return nofollow;
    }

    public ValuePercent getUndefined() {
        return undefined;
    }
}
