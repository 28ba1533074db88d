/*
 * Title settings tied to the ANCHOR_TEXTS_SUMMARY widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class AnchorTextsSummaryWidgetSettings extends TitledWidgetSettings {

    public AnchorTextsSummaryWidgetSettings() {
        super(WidgetType.ANCHOR_TEXTS_SUMMARY);
    }
}
