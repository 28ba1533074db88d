package com.calnobex.commons.application.modules.widget.util.to.analyze;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** How many backlinks fall on one pr, and their share. */
public class PRDistribution extends ValuePercent {
    private final int pr;

    public PRDistribution(int pr, int value, double percent) {
        super(value, percent);
        this.pr = pr;
    }

    public int getPr() {
        return pr;
    }
}
