package com.calnobex.linkexchange.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

/** The groups of data the prospecting feed can fetch for new prospects. */
public enum NewProspectsDataGroup implements DataGroup {
    PAGE_INFO,
    CONTACT_INFO,
    DOMAIN_INFO,
    DOMAIN_TRAFFIC,
    AUTHORITY,
    INDEXING_IN_SEARCH_ENGINE,
    SOCIAL_MEDIA,
    BLOCK_LISTED_TOPICS;

    @Override
    public String getId() {
        return name();
    }
}
