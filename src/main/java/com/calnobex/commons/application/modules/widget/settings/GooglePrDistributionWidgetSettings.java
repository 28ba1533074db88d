/*
 * Title settings tied to the GOOGLE_PR_DISTRIBUTION widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class GooglePrDistributionWidgetSettings extends TitledWidgetSettings {

    public GooglePrDistributionWidgetSettings() {
        super(WidgetType.GOOGLE_PR_DISTRIBUTION);
    }
}
