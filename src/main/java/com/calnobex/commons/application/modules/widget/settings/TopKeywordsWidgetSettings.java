/*
 * Title settings tied to the TOP_KEYWORDS widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class TopKeywordsWidgetSettings extends TitledWidgetSettings {

    public TopKeywordsWidgetSettings() {
        super(WidgetType.TOP_KEYWORDS);
    }
}
