/*
 * Title settings tied to the ANCHOR_URLS_SUMMARY widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class AnchorUrlsSummaryWidgetSettings extends TitledWidgetSettings {

    public AnchorUrlsSummaryWidgetSettings() {
        super(WidgetType.ANCHOR_URLS_SUMMARY);
    }
}
