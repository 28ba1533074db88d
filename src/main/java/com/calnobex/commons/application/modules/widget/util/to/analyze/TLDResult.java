package com.calnobex.commons.application.modules.widget.util.to.analyze;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** How many backlinks fall on one tld, and their share. */
public class TLDResult extends ValuePercent {
    private final String tld;

    public TLDResult(String tld, int value, double percent) {
        super(value, percent);
        this.tld = tld;
    }

    public String getTld() {
        return tld;
    }
}
