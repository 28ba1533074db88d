package com.calnobex.linkexchange.settings;

import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;

public class PartnerSummaryWidgetSettings extends SummaryWidgetSettings<PartnerSummaryWidgetSettings$PartnerSummaryFactor> {

	public static boolean toggled;

	public PartnerSummaryWidgetSettings() {
		super(PartnerSummaryWidgetSettings$PartnerSummaryFactor.PARTNERS);
	}
	
}
