/*
 * Title settings tied to the TOP_ANCHOR_TEXTS widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class TopAnchorTextsWidgetSettings extends TitledWidgetSettings {

    public TopAnchorTextsWidgetSettings() {
        super(WidgetType.TOP_ANCHOR_TEXTS);
    }
}
