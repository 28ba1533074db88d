/*
 * Gives the starting settings for each prospect data group. Domain info, authority and indexing
 * start with every option selected; social media starts with Facebook and Pinterest only.
 */
package com.calnobex.linkexchange.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;

/** The prospect data groups' settings before the user chose any: every option the prospects table shows (the social networks the change-sets dropped left out). */
public class ProspectsDataGroupPredefinedSettingsFactory implements DataGroupPredefinedSettingsFactory<ProspectDataGroup> {
    @Override
    public DataGroupSettings getPredefinedSettings(ProspectDataGroup group) {
        switch (group) {
            case DOMAIN_INFO:
                // values() selects every domain info setting.
                return new ProspectDomainInfoDataGroupSettings(ProspectDomainInfoDataGroupSettings.Setting.values());
            case AUTHORITY:
                return new ProspectAuthorityDataGroupSettings(ProspectAuthorityDataGroupSettings.Setting.values());
            case INDEXING_IN_SEARCH_ENGINE:
                return new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.values());
            case SOCIAL_MEDIA:
                // Social media lists its two networks by name instead of using values().
                return new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.FACEBOOK,
                        PopularityInSocialMediaDataGroupSettings.Setting.PINTEREST);
            // Any group not named above, such as PAGE_INFO and CONTACT_INFO, gets null, so callers
            // must allow for groups with no settings.
            default:
                return null;
        }
    }
}
