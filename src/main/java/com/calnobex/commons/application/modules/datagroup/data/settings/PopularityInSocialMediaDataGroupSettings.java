/*
 * Selectable settings over the fixed enum Setting: all five constants are offered as choices, and
 * the constructor's arguments become the chosen ones.
 */
package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.util.Arrays;
import java.util.List;

public class PopularityInSocialMediaDataGroupSettings extends SelectableDataGroupSettings<PopularityInSocialMediaDataGroupSettings.Setting> {
    public enum Setting implements DataGroupSetting<Object> {
        FACEBOOK,
        PINTEREST,
        LINKED_IN,
        GOOGLE_PLUS,
        TWITTER;

        @Override
        public String id() {
            // name() makes each id the constant's own name, e.g. LINKED_IN.
            return name();
        }
    }

    public PopularityInSocialMediaDataGroupSettings(Setting... selected) {
        super(Arrays.asList(selected));
    }

    @Override
    public List<Setting> getAvailableDataGroupSettings() {
        return Arrays.asList(Setting.values());
    }
}
