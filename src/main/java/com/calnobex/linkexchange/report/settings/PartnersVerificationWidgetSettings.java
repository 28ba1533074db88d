/*
 * Settings for the partners verification widget, which only hand their widget type to the titled
 * base settings and keep no state of their own.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

public class PartnersVerificationWidgetSettings extends TitledWidgetSettings {

	public PartnersVerificationWidgetSettings() {
		super(WidgetType.PARTNERS_VERIFICATION);
	}
}
