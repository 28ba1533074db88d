package com.calnobex.linkexchange.modules.prospecting;

/** The ways the prospecting workspace finds prospects. */
public enum ProspectingSearchMethod {
    ADVANCED_SEARCH,
    TOP_GUEST,
    TOP_REVIEWS,
    NICHE_COMPETITORS,
    TOPIC_COMPETITORS,
    DOMAIN_COMPETITORS,
    BACKLINKS_SPYING,
    BACKLINKS_GAP,
    COMPETITORS_NEW_BACKLINKS
}
