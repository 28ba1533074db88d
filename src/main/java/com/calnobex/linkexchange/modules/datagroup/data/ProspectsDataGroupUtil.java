/*
 * Static helpers that map selected prospect data groups to the search-engine factors an update
 * must fetch, and to the localized names shown for that update. Both public methods read each
 * group's selected settings from the repository through getSelectedSettings. The private
 * getFactors then maps each setting to factor types by a switch on its type. Factors are collected
 * in the order of groups and settings, and duplicates are not removed.
 */
package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.util.ProspectAuthorityDataGroupSettings;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.data.util.ProspectDomainInfoDataGroupSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The factors an update of prospect data groups fetches, and the names of what it updates. */
public class ProspectsDataGroupUtil {

    /**
     * Page info adds the total-links and external-links factors even without settings; every other
     * group contributes only through its selected settings. For example, page info with no stored
     * settings, followed by authority with page/domain rank selected, gives total links, external
     * links, page rank and domain rank, in that order.
     */
    public static List<SearchEngineFactorType<? extends Comparable<?>>> getFactors(
            DataGroupSettingsRepository<ProspectDataGroup> repository, Collection<ProspectDataGroup> dataGroups) {
        List<SearchEngineFactorType<? extends Comparable<?>>> factors = new ArrayList<>();
        for (ProspectDataGroup group : dataGroups) {
            if (group == ProspectDataGroup.PAGE_INFO) {
                factors.add(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
                factors.add(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE);
            }
            for (DataGroupSetting<?> setting : getSelectedSettings(repository, group)) {
                factors.addAll(getFactors(setting));
            }
        }
        return factors;
    }

    /** One name per chosen setting (the group's own name for a group without settings). */
    public static List<String> groupToString(DataGroupSettingsRepository<ProspectDataGroup> repository,
                                             Collection<ProspectDataGroup> dataGroups) {
        List<String> names = new ArrayList<>();
        for (ProspectDataGroup group : dataGroups) {
            List<DataGroupSetting<?>> settings = getSelectedSettings(repository, group);
            // A group whose selection is empty also ends up here, not only one without settings.
            // Its own name is then used, so each group appears at least once in the list.
            if (settings.isEmpty()) {
                names.add(new CommonsStringKey("DataGroup." + group.getId()).getString());
            }
            for (DataGroupSetting<?> setting : settings) {
                names.add(new CommonsStringKey("DataGroup." + group.getId() + "." + setting.id()).getString());
            }
        }
        return names;
    }

    /**
     * A null settings object, for a group that has no options, becomes an empty list so that both
     * callers can loop without a null check.
     */
    @SuppressWarnings("unchecked")
    private static List<DataGroupSetting<?>> getSelectedSettings(DataGroupSettingsRepository<ProspectDataGroup> repository,
                                                                ProspectDataGroup group) {
        SelectableDataGroupSettings settings = repository.getSettings(group);
        return settings == null ? Collections.emptyList() : settings.getSelectedDataGroupSettings();
    }

    /**
     * Tests the setting's enum type first, then its constant. A setting of another type, or a
     * constant with no case, falls out of the switch and gives an empty list, so it adds no
     * factors. Rank gives two factors, page then domain, and each search-engine setting gives its
     * indexed-pages and cache-date factors.
     */
    @SuppressWarnings("unchecked")
    private static List<SearchEngineFactorType<? extends Comparable<?>>> getFactors(DataGroupSetting<?> setting) {
        if (setting instanceof ProspectDomainInfoDataGroupSettings.Setting) {
            switch ((ProspectDomainInfoDataGroupSettings.Setting) setting) {
                case DOMAIN_AGE:
                    return list(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE);
                case DOMAIN_IP:
                    return list(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE);
            }
        } else if (setting instanceof ProspectAuthorityDataGroupSettings.Setting) {
            switch ((ProspectAuthorityDataGroupSettings.Setting) setting) {
                case ALEXA_RANK:
                    return list(SearchEngineFactorsList.ALEXA);
                case PAGE_DOMAIN_RANK:
                    return list(SearchEngineFactorsList.BLEX_PAGE_RANK, SearchEngineFactorsList.BLEX_DOMAIN_RANK);
                case PAGE_DOMAIN_AUTHORITY:
                    // This is the same setting the validator factory checks before asking for API
                    // keys.
                    return list(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
                case DOMAIN_YANDEX_SITE_QUALITY_INDEX:
                    return list(SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX);
            }
        } else if (setting instanceof IndexingInSearchEngineDataGroupSettings.Setting) {
            switch ((IndexingInSearchEngineDataGroupSettings.Setting) setting) {
                case GOOGLE:
                    return list(SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE, SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE);
                case BING:
                    return list(SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE);
                case YAHOO:
                    return list(SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE);
                case YANDEX:
                    return list(SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE);
            }
        } else if (setting instanceof PopularityInSocialMediaDataGroupSettings.Setting) {
            switch ((PopularityInSocialMediaDataGroupSettings.Setting) setting) {
                case FACEBOOK:
                    return list(SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE);
                case PINTEREST:
                    return list(SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE);
                case LINKED_IN:
                    return list(SearchEngineFactorsList.PAGE_LINKEDIN_SHARES_FACTOR_TYPE);
                case GOOGLE_PLUS:
                    return list(SearchEngineFactorsList.PAGE_GOOGLE_PLUS_ONE_FACTOR_TYPE);
                case TWITTER:
                    return list(SearchEngineFactorsList.PAGE_TWITTER_FACTOR_TYPE);
            }
        }
        return Collections.emptyList();
    }

    /**
     * A raw varargs helper, so factor types with different value types fit in one list.
     * Arrays.asList returns a fixed-size list, which getFactors only copies from with addAll.
     */
    @SuppressWarnings("rawtypes")
    private static List list(SearchEngineFactorType... factors) {
        return Arrays.asList(factors);
    }
}
