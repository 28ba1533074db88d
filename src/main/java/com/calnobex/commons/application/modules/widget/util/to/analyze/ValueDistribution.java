package com.calnobex.commons.application.modules.widget.util.to.analyze;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** How many backlinks fall on one range, and their share. */
public class ValueDistribution extends ValuePercent {
    private final String range;

    public ValueDistribution(String range, int value, double percent) {
        super(value, percent);
        this.range = range;
    }

    public String getRange() {
        return range;
    }
}
