package com.calnobex.linkexchange.data.model.prospecting.backlinks;

/** Which referring domains a backlink spying search keeps: all, those of the competitors, or those that link to the competitors but not to the site. */
public enum BacklinksIntersection {
    ALL,
    COMPETITORS,
    OPPORTUNITIES_ONLY
}
