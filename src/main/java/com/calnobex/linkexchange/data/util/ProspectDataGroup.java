package com.calnobex.linkexchange.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

/** The groups of prospect data an update can fetch. */
public enum ProspectDataGroup implements DataGroup {
    PAGE_INFO,
    CONTACT_INFO,
    DOMAIN_INFO,
    AUTHORITY,
    INDEXING_IN_SEARCH_ENGINE,
    SOCIAL_MEDIA;

    @Override
    public String getId() {
        return name();
    }
}
