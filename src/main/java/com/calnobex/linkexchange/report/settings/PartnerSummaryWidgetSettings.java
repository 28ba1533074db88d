/*
 * Selects which factor the partner summary widget reports, defaulting to PARTNERS, and holds a
 * static flag used by other widget settings constructors.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;

public class PartnerSummaryWidgetSettings extends SummaryWidgetSettings<PartnerSummaryWidgetSettings.PartnerSummaryFactor> {

	/**
	 * Because it is static, there is one value for the whole JVM, false until set.
	 * PartnersWidgetSettings reads it and LALinkingDomainsWidgetSettings flips it.
	 */
	public static boolean toggled;

	public PartnerSummaryWidgetSettings() {
		super(PartnerSummaryFactor.PARTNERS);
	}
	

	// what the summary sums up
	public enum PartnerSummaryFactor {
		PARTNERS, BACKLINKS, DOMAIN_STRENGTH
	}
}
