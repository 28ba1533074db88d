/*
 * Maps each column's update action to one or more data-group updates, sent through the performer
 * passed in. A null settings argument singles out no setting within the group; a settings object
 * names the one setting of that group to update. Implementers inherit all mappings as default
 * methods and only forward header clicks here.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;
import com.calnobex.linkexchange.data.util.ProspectAuthorityDataGroupSettings;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.data.util.ProspectDomainInfoDataGroupSettings;

/** The header buttons of the prospects table: each updates the data group (and the one setting) of its column. */
public interface LAUpdateFactorMixIn {

    // domain traffic and block-listed topics have no group of their own among the prospect data groups
    default void updateDomainTraffic(LAUpdateHeaderActionPerformer p) {
        // Falls back to the authority group, with no setting singled out.
        p.update(ProspectDataGroup.AUTHORITY, null);
    }

    default void updateBlockListedTopics(LAUpdateHeaderActionPerformer p) {
        // Uses the same authority fallback as domain traffic.
        p.update(ProspectDataGroup.AUTHORITY, null);
    }

    default void updateTitleDesc(LAUpdateHeaderActionPerformer p) {
        // Title and description belong to the page info group, which is requested without a single
        // setting.
        p.update(ProspectDataGroup.PAGE_INFO, null);
    }

    default void updateContactInfo(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.CONTACT_INFO, null);
    }

    default void updateLinkValue(LAUpdateHeaderActionPerformer p) {
        // Link value draws on two groups, so two separate updates are sent: page info first, then
        // the page/domain rank setting of authority. Each call goes through the single-group
        // default and reaches the performer as its own one-element batch.
        p.update(ProspectDataGroup.PAGE_INFO, null);
        p.update(ProspectDataGroup.AUTHORITY, new ProspectAuthorityDataGroupSettings(ProspectAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_RANK));
    }

    default void updateAlexa(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.AUTHORITY, new ProspectAuthorityDataGroupSettings(ProspectAuthorityDataGroupSettings.Setting.ALEXA_RANK));
    }

    default void updateBlexRank(LAUpdateHeaderActionPerformer p) {
        // Requests the same authority setting as the second step of updateLinkValue, but without
        // the page info update.
        p.update(ProspectDataGroup.AUTHORITY, new ProspectAuthorityDataGroupSettings(ProspectAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_RANK));
    }

    default void updateAuthority(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.AUTHORITY, new ProspectAuthorityDataGroupSettings(ProspectAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_AUTHORITY));
    }

    default void updateYandexCY(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.AUTHORITY, new ProspectAuthorityDataGroupSettings(ProspectAuthorityDataGroupSettings.Setting.DOMAIN_YANDEX_SITE_QUALITY_INDEX));
    }

    default void updateDomainAge(LAUpdateHeaderActionPerformer p) {
        // Age and IP share the domain info group and differ only in the setting passed.
        p.update(ProspectDataGroup.DOMAIN_INFO, new ProspectDomainInfoDataGroupSettings(ProspectDomainInfoDataGroupSettings.Setting.DOMAIN_AGE));
    }

    default void updateDomainIp(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.DOMAIN_INFO, new ProspectDomainInfoDataGroupSettings(ProspectDomainInfoDataGroupSettings.Setting.DOMAIN_IP));
    }

    default void updateFacebookReach(LAUpdateHeaderActionPerformer p) {
        // Both social columns use the social media group, with the platform chosen by the setting.
        p.update(ProspectDataGroup.SOCIAL_MEDIA, new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.FACEBOOK));
    }

    default void updatePinterest(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.SOCIAL_MEDIA, new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.PINTEREST));
    }

    default void updateGoogleDate(LAUpdateHeaderActionPerformer p) {
        // Each of the four indexing-date columns maps to one search-engine setting in the indexing
        // group.
        p.update(ProspectDataGroup.INDEXING_IN_SEARCH_ENGINE, new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.GOOGLE));
    }

    default void updateBingDate(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.INDEXING_IN_SEARCH_ENGINE, new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.BING));
    }

    default void updateYahooDate(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.INDEXING_IN_SEARCH_ENGINE, new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.YAHOO));
    }

    default void updateYandexDate(LAUpdateHeaderActionPerformer p) {
        p.update(ProspectDataGroup.INDEXING_IN_SEARCH_ENGINE, new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.YANDEX));
    }
}
