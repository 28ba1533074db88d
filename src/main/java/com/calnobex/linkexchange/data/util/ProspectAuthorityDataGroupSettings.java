/*
 * Holds which authority factors an update fetches, as a selection out of the four constants.
 */
package com.calnobex.linkexchange.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Arrays;
import java.util.List;

/** Which authority factors of a prospect an update fetches. */
public class ProspectAuthorityDataGroupSettings extends SelectableDataGroupSettings<ProspectAuthorityDataGroupSettings.Setting> {
    public enum Setting implements DataGroupSetting<Object> {
        ALEXA_RANK,
        PAGE_DOMAIN_RANK,
        PAGE_DOMAIN_AUTHORITY,
        DOMAIN_YANDEX_SITE_QUALITY_INDEX;

        @Override
        public String id() {
            // The id is the constant's name, so renaming a constant changes its id.
            return name();
        }
    }

    /**
     * Calling with no arguments leaves nothing selected; the factory passes Setting.values() to
     * select all.
     */
    public ProspectAuthorityDataGroupSettings(Setting... selected) {
        super(Arrays.asList(selected));
    }

    @Override
    public List<Setting> getAvailableDataGroupSettings() {
        return Arrays.asList(Setting.values());
    }
}
