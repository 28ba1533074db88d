package com.calnobex.linkexchange.data.model.prospecting.advancedsearch;

/** What a search-engine prospecting search adds to the keywords: the user's own operators or the link-submission form footprints. */
public enum SearchOperatorPreSet {
    CUSTOM_SEARCH,
    LINK_SUBMISSION_FORMS
}
