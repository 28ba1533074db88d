/*
 * Lists every widget type with the group it is shown under. From each constant's name it derives
 * the id a new widget gets and the key of its localized name. The constants of each group are
 * declared together, so declaration order also keeps the groups together.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.Locale;

/** The kinds of widgets a report is made of, each in its group. */
public enum WidgetType {
    HEADER(WidgetGroup.COMMON),
    SUMMARY(WidgetGroup.COMMON),
    FOOTER(WidgetGroup.COMMON),
    PARTNERS(WidgetGroup.PARTNERS),
    PARTNERS_PROGRESS_GRAPH(WidgetGroup.PARTNERS),
    PARTNER_STATUSES(WidgetGroup.PARTNERS),
    PARTNERS_VERIFICATION(WidgetGroup.PARTNERS),
    BACKLINKS(WidgetGroup.BACKLINKS),
    LINKING_DOMAINS(WidgetGroup.BACKLINKS),
    DOFOLLOW_VS_NOFOLLOW(WidgetGroup.BACKLINKS),
    COUNTRY_DISTRIBUTION_TLDS(WidgetGroup.BACKLINKS),
    GOOGLE_PR_DISTRIBUTION(WidgetGroup.BACKLINKS),
    BLEX_PAGE_RANK_DISTRIBUTION(WidgetGroup.BACKLINKS),
    MOZ_PA_DA_DISTRIBUTION(WidgetGroup.BACKLINKS),
    TOP_COUNTRY(WidgetGroup.BACKLINKS),
    TOP_TLD(WidgetGroup.BACKLINKS),
    TAGS_DISTRIBUTION(WidgetGroup.BACKLINKS),
    BACKLINK_COMPARISON(WidgetGroup.BACKLINKS),
    BACKLINK_PROGRESS_GRAPH(WidgetGroup.BACKLINKS),
    ANCHOR_TEXTS_SUMMARY(WidgetGroup.ANCHORS),
    ANCHOR_TEXT_CLOUD(WidgetGroup.ANCHORS),
    TOP_ANCHOR_TEXTS(WidgetGroup.ANCHORS),
    TOP_KEYWORDS(WidgetGroup.ANCHORS),
    ANCHOR_URLS_SUMMARY(WidgetGroup.ANCHORS),
    TOP_ANCHOR_URLS(WidgetGroup.ANCHORS),
    EXTERNAL_DOMAIN_FACTORS(WidgetGroup.DOMAIN_FACTORS),
    DOMAIN_INFO(WidgetGroup.DOMAIN_FACTORS),
    INDEXING_IN_SEARCH_ENGINES(WidgetGroup.DOMAIN_FACTORS),
    SOCIAL_MEDIA_POPULARITY(WidgetGroup.DOMAIN_FACTORS),
    TRAFFIC_TO_WEBSITE(WidgetGroup.DOMAIN_FACTORS),
    BACKLINK_FACTORS(WidgetGroup.DOMAIN_FACTORS);

    /**
     * Set once per constant by its declaration.
     */
    private final WidgetGroup widgetGroup;

    WidgetType(WidgetGroup widgetGroup) {
        this.widgetGroup = widgetGroup;
    }

    public WidgetGroup getWidgetGroup() {
        return widgetGroup;
    }

    /** The id a widget of this type gets in a new report (and its images' names). */
    public String getDefaultId() {
        return name().toLowerCase(Locale.ROOT);
    }

    public StringKey getStringKey() {
        // TOP_KEYWORDS gives the key widget.top_keywords.
        return new CommonsStringKey("widget." + getDefaultId());
    }
}
