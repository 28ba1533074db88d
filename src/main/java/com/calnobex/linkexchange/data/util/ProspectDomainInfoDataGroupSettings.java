/*
 * Holds which domain facts an update fetches, chosen from the domain age and IP settings.
 */
package com.calnobex.linkexchange.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Arrays;
import java.util.List;

/** Which domain facts of a prospect an update fetches. */
public class ProspectDomainInfoDataGroupSettings extends SelectableDataGroupSettings<ProspectDomainInfoDataGroupSettings.Setting> {
    public enum Setting implements DataGroupSetting<Object> {
        DOMAIN_AGE,
        DOMAIN_IP;

        @Override
        public String id() {
            // Ids equal the constant names, so a rename changes the id.
            return name();
        }
    }

    /**
     * Passing no values selects none.
     */
    public ProspectDomainInfoDataGroupSettings(Setting... selected) {
        super(Arrays.asList(selected));
    }

    @Override
    public List<Setting> getAvailableDataGroupSettings() {
        // Lists both settings as available, whatever is selected.
        return Arrays.asList(Setting.values());
    }
}
