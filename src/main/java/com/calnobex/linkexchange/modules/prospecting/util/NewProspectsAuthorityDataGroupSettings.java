/*
 * Holds which of four authority factors an update of found prospects fetches; each setting's id is
 * its constant name, so renaming a constant changes the id it is known by.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Arrays;

/** Which authority factors of found prospects an update fetches. */
public class NewProspectsAuthorityDataGroupSettings extends SelectableDataGroupSettings<NewProspectsAuthorityDataGroupSettings.Setting> {
    public enum Setting implements DataGroupSetting<Object> {
        ALEXA_RANK, PAGE_DOMAIN_AUTHORITY, YANDEX_SITE_QUALITY_INDEX, PAGE_DOMAIN_RANK;

        @Override
        public String id() {
            return name();
        }
    }

    public NewProspectsAuthorityDataGroupSettings(Setting... selected) {
        // The varargs become a list for the base class; calling with no settings gives an empty
        // list.
        super(Arrays.asList(selected));
    }
}
