package com.calnobex.linkexchange.modules.prospecting.table.extended;

/** The data a column's update fetches, which two updates do not fetch at once. */
public enum ProspectingTableLocks {
    PAGE_INFO_LOCK,
    CONTACT_INFO_LOCK,
    DOMAIN_AGE_LOCK,
    DOMAIN_IP_LOCK,
    DOMAIN_TRAFFIC_LOCK,
    BLEX_RANK_LOCK,
    ALEXA_RANK_LOCK,
    YANDEX_SQI_LOCK,
    MOZ_AUTHORITY_LOCK,
    BLOCK_LISTED_TOPICS,
    INDEXING_GOOGLE_LOCK,
    INDEXING_BING_LOCK,
    INDEXING_YAHOO_LOCK,
    INDEXING_YANDEX_LOCK,
    FACEBOOK_LOCK,
    PINTEREST_LOCK
}
