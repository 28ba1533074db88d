package com.calnobex.linkexchange.modules.prospects.data;

/** The ways of researching prospects the research wizard offers, in its order. */
public enum ProspectResearchMethod {
    GUEST_POSTING,
    REVIEWS,
    COMMENTING,
    GIVEAWAYS,
    FORUMS,
    LINKS_PAGES,
    LINK_SUBMISSION_FORMS,
    DIRECTORIES,
    BLOGS,
    COMPETITORS_REFERRALS,
    YOUR_REFERRALS,
    CUSTOM_SEARCH
}
