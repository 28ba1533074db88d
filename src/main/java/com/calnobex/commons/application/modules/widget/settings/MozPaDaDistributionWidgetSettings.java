/*
 * Title settings tied to the MOZ_PA_DA_DISTRIBUTION widget type; they add no fields of their own.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

public class MozPaDaDistributionWidgetSettings extends TitledWidgetSettings {

    public MozPaDaDistributionWidgetSettings() {
        super(WidgetType.MOZ_PA_DA_DISTRIBUTION);
    }
}
