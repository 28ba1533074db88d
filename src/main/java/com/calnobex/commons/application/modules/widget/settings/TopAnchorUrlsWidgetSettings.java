/*
 * Title settings tied to the TOP_ANCHOR_URLS widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class TopAnchorUrlsWidgetSettings extends TitledWidgetSettings {

    public TopAnchorUrlsWidgetSettings() {
        super(WidgetType.TOP_ANCHOR_URLS);
    }
}
