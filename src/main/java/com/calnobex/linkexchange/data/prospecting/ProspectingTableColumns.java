/*
 * Defines the string identifiers of the prospecting table's columns as constants in a class that
 * cannot be instantiated.
 */
package com.calnobex.linkexchange.data.prospecting;

/** The identifiers of the prospecting table's columns (also the feed's sort keys). */
public final class ProspectingTableColumns {
    public static final String PROSPECT_INFO_COLUMN_ID = "prospect-info";
    public static final String URL_COLUMN_ID = "url";
    public static final String TITLE_COLUMN_ID = "title";
    public static final String META_DESCRIPTION_COLUMN_ID = "meta-description";
    public static final String CONTACT_NAME_COLUMN_ID = "contact-name";
    public static final String CONTACT_INFO_COLUMN_ID = "contact-info";
    public static final String TAGS_COLUMN_ID = "tags";
    public static final String NOTES_COLUMN_ID = "notes";
    public static final String DOMAIN_AGE_COLUMN_ID = "domain-age";
    public static final String DOMAIN_IP_COLUMN_ID = "domain-ip";
    /**
     * ProspectingWorkspaceData returns this identifier as the sort column when none is stored, so
     * changing the value changes that default.
     */
    public static final String ENTRANCE_DATE_COLUMN_ID = "entrance-date";
    public static final String DOMAIN_TRAFFIC_COLUMN_ID = "domain-traffic";
    public static final String DOMAIN_INLINK_RANK_COLUMN_ID = "domain-inlink-rank";
    public static final String INLINK_RANK_COLUMN_ID = "inlink-rank";
    public static final String ALEXA_RANK_COLUMN_ID = "alexa-rank";
    public static final String YANDEX_SQI_COLUMN_ID = "yandex-sqi";
    public static final String PAGE_AUTHORITY_COLUMN_ID = "page-authority";
    public static final String DOMAIN_AUTHORITY_COLUMN_ID = "domain-authority";
    public static final String BLOCK_LIST_COLUMN_ID = "block-list";
    public static final String INDEXED_GOOGLE_COLUMN_ID = "indexed-google";
    public static final String INDEXED_BING_COLUMN_ID = "indexed-bing";
    public static final String INDEXED_YAHOO_COLUMN_ID = "indexed-yahoo";
    public static final String INDEXED_YANDEX_COLUMN_ID = "indexed-yandex";
    public static final String FACEBOOK_COLUMN_ID = "facebook";
    public static final String PINTEREST_COLUMN_ID = "pinterest";

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ProspectingTableColumns() {
    }
}
