/*
 * Holds which of the two domain facts, age and IP, an update of found prospects fetches; each
 * setting's id is its constant name.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Arrays;

/** Which domain facts of found prospects an update fetches. */
public class NewProspectsDomainInfoDataGroupSettings extends SelectableDataGroupSettings<NewProspectsDomainInfoDataGroupSettings.Setting> {
    public enum Setting implements DataGroupSetting<Object> {
        DOMAIN_AGE, DOMAIN_IP;

        @Override
        public String id() {
            return name();
        }
    }

    public NewProspectsDomainInfoDataGroupSettings(Setting... selected) {
        // The varargs become a list for the base class; calling with no settings gives an empty
        // list.
        super(Arrays.asList(selected));
    }
}
