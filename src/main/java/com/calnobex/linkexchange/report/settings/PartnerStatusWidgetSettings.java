/*
 * Settings for the partner-statuses widget, which only pass their widget type to the titled base
 * settings and add no fields.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

public class PartnerStatusWidgetSettings extends TitledWidgetSettings {

	public PartnerStatusWidgetSettings() {
		super(WidgetType.PARTNER_STATUSES);
	}
}
