package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a table widget shows of its rows: the text each of its filters asks for. */
public class WidgetTableViewContext {
    private final Map<WidgetFilterSettingsId, String> filter = new LinkedHashMap<>();

    public Map<WidgetFilterSettingsId, String> getFilter() {
        return filter;
    }
}
