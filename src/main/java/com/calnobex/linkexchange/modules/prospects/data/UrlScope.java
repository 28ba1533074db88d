package com.calnobex.linkexchange.modules.prospects.data;

import com.calnobex.backlinks.api.query.BlexMode;

/** Which backlinks of a site a referral research looks at. */
public enum UrlScope {
    DOMAIN(BlexMode.EXACT_DOMAIN),
    DOMAIN_WITH_SUBDOMAINS(BlexMode.DOMAIN_WITH_SUBS),
    EXACT_URL(BlexMode.EXACT_URL);

    private final BlexMode blexMode;

    UrlScope(BlexMode blexMode) {
        this.blexMode = blexMode;
    }

    public BlexMode getBlexMode() {
        return blexMode;
    }
}
