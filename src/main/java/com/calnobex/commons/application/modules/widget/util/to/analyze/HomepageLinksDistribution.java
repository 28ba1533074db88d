package com.calnobex.commons.application.modules.widget.util.to.analyze;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** The linking domains that link from their home page and those that link from other pages. */
public class HomepageLinksDistribution {
    private final ValuePercent homepage;
    private final ValuePercent otherPages;

    public HomepageLinksDistribution(ValuePercent homepage, ValuePercent otherPages) {
        this.homepage = homepage;
        this.otherPages = otherPages;
    }

    public ValuePercent getHomepage() {
        return homepage;
    }

    public ValuePercent getOtherPages() {
        return otherPages;
    }
}
