/*
 * Selectable settings over the fixed enum Setting: all four constants are offered as choices, and
 * the constructor's arguments become the chosen ones.
 */
package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.util.Arrays;
import java.util.List;

public class IndexingInSearchEngineDataGroupSettings extends SelectableDataGroupSettings<IndexingInSearchEngineDataGroupSettings.Setting> {
    public enum Setting implements DataGroupSetting<Object> {
        GOOGLE,
        BING,
        YAHOO,
        YANDEX;

        @Override
        public String id() {
            return name();
        }
    }

    public IndexingInSearchEngineDataGroupSettings(Setting... selected) {
        // The superclass copies this fixed-size view into an ArrayList, so the chosen list can
        // later grow.
        super(Arrays.asList(selected));
    }

    @Override
    public List<Setting> getAvailableDataGroupSettings() {
        return Arrays.asList(Setting.values());
    }
}
