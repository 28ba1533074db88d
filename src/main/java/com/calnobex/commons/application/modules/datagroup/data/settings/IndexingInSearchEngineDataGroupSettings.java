package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.util.Arrays;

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
        super(Arrays.asList(selected));
    }
}
