/*
 * Maps widget types to the settings classes a report uses and fills in localized titles for two of
 * them. getWidgetSettingsClass chooses a class for each link-exchange type and sends other types
 * to the parent; its result depends on the static flowCounter, which
 * LAWidgetPreviewFactory.createWidget may raise. handleWidgetSettings works on a settings object
 * that already exists and sets its section titles from a Localization. Both static ints belong to
 * the class, so every instance and caller shares them.
 */
package com.calnobex.linkexchange.report.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.AnchorTextsSummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.AnchorUrlsSummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.CountryDistributionTldsWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.DofollowVsNofollowWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.GooglePrDistributionWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;
import com.calnobex.commons.application.modules.widget.settings.MozPaDaDistributionWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TopAnchorTextsWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TopAnchorUrlsWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TopKeywordsWidgetSettings;
import com.calnobex.commons.localization.util.Localization;
import com.calnobex.linkexchange.report.settings.LABackLinksWidgetSettings;
import com.calnobex.linkexchange.report.settings.LALinkingDomainsWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnerStatusWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnersProgressGraphWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnersVerificationWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnersWidgetSettings;

public class LAWidgetSettingsClassFactory extends WidgetSettingsClassFactory {

	/**
	 * Starts at 0 as a static int. It is read by getCheckFlag and getWidgetSettingsClass and
	 * written by LAWidgetPreviewFactory.createWidget.
	 */
	public static int flowCounter;
	/**
	 * Kept apart from flowCounter; only getCounter and setCounter use it.
	 */
	private static int counter;

	// state flags read by the widget factories: 0 keeps their normal path
	public static int getCheckFlag() {
		return flowCounter;
	}

	public static int getCounter() {
		return counter;
	}

	/**
	 * Replaces the stored value as given, with no range check.
	 */
	public static void setCounter(int value) {
		counter = value;
	}

	/**
	 * Eight lookup keys, indexed 0 to 7 by handleWidgetSettings in pairs; reordering the array
	 * changes which title reads which key.
	 */
	private static final String[] localizationKeys = new String[]{decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("")};

	// XOR-decodes an obfuscated string literal
	private static String decode(String value) {
		// Same scheme as the preview factory's helper, but the key cycle is 88, 16, 118, 27, 66.
		// For example, index 3 uses 27 and index 5 wraps back to 88.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 118;
				break;
			case 3:
				key = 27;
				break;
			default:
				key = 66;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(
			WidgetType widgetType) {
		// Local copy of flowCounter. It hides the static field named counter, which this method
		// never reads.
		int counter = LAWidgetSettingsClassFactory.flowCounter;
		Class<? extends AbstractWidgetSettings> result = null;
		// When flowCounter is 0, each case sets its own class and breaks. When it is non-zero, no
		// case breaks, so control falls through every later case into default and the parent's
		// answer is returned. For example, BACKLINKS with flowCounter 1 returns
		// super.getWidgetSettingsClass(BACKLINKS).
		switch (widgetType) {
		case SUMMARY:
			result = PartnerSummaryWidgetSettings.class;
			if (counter == 0) break;
		case BACKLINKS:
			result = LABackLinksWidgetSettings.class;
			if (counter == 0) break;
		case LINKING_DOMAINS:
			result = LALinkingDomainsWidgetSettings.class;
			if (counter == 0) break;
		case DOFOLLOW_VS_NOFOLLOW:
			result = DofollowVsNofollowWidgetSettings.class;
			if (counter == 0) break;
		case COUNTRY_DISTRIBUTION_TLDS:
			result = CountryDistributionTldsWidgetSettings.class;
			if (counter == 0) break;
		case GOOGLE_PR_DISTRIBUTION:
			result = GooglePrDistributionWidgetSettings.class;
			if (counter == 0) break;
		case MOZ_PA_DA_DISTRIBUTION:
			result = MozPaDaDistributionWidgetSettings.class;
			if (counter == 0) break;
		case ANCHOR_TEXTS_SUMMARY:
			result = AnchorTextsSummaryWidgetSettings.class;
			if (counter == 0) break;
		case TOP_ANCHOR_TEXTS:
			result = TopAnchorTextsWidgetSettings.class;
			if (counter == 0) break;
		case TOP_KEYWORDS:
			result = TopKeywordsWidgetSettings.class;
			if (counter == 0) break;
		case ANCHOR_URLS_SUMMARY:
			result = AnchorUrlsSummaryWidgetSettings.class;
			if (counter == 0) break;
		case TOP_ANCHOR_URLS:
			result = TopAnchorUrlsWidgetSettings.class;
			if (counter == 0) break;
		case PARTNERS:
			result = PartnersWidgetSettings.class;
			if (counter == 0) break;
		case PARTNERS_PROGRESS_GRAPH:
			result = PartnersProgressGraphWidgetSettings.class;
			if (counter == 0) break;
		case PARTNER_STATUSES:
			result = PartnerStatusWidgetSettings.class;
			if (counter == 0) break;
		case PARTNERS_VERIFICATION:
			result = PartnersVerificationWidgetSettings.class;
			if (counter == 0) break;
		default:
			// Reached directly for types not listed above, or by fall-through from any listed case
			// when flowCounter is non-zero.
			result = super.getWidgetSettingsClass(widgetType);
			break;
		}

		return result;
	}

	/**
	 * Only DOFOLLOW_VS_NOFOLLOW and COUNTRY_DISTRIBUTION_TLDS are acted on; for any other type,
	 * settings are left unchanged. Each branch casts settings to the class matching its type, so
	 * another class makes the cast throw ClassCastException.
	 */
	protected void handleWidgetSettings(WidgetType type,
			AbstractWidgetSettings settings,
			ILocalizationSettings localizationSettings)
			throws InstantiationException, IllegalAccessException {
		if (type == WidgetType.DOFOLLOW_VS_NOFOLLOW) {
			final DofollowVsNofollowWidgetSettings widgetSettings = (DofollowVsNofollowWidgetSettings)settings;
			Localization localization = getLocalization(localizationSettings);
			// Key pairs 0/2 and 4/7 are passed to getString as its two arguments for the two
			// titles.
			widgetSettings.setHomepageLinkingDomainsTitle(localization.getString(localizationKeys[0], localizationKeys[2]));
			widgetSettings.setDofollowVsNofollowTitle(localization.getString(localizationKeys[4], localizationKeys[7]));
		}

		if (type == WidgetType.COUNTRY_DISTRIBUTION_TLDS) {
			final CountryDistributionTldsWidgetSettings widgetSettings = (CountryDistributionTldsWidgetSettings)settings;
			Localization localization = getLocalization(localizationSettings);
			// This branch uses pairs 5/1 and 6/3, so across both branches all eight keys are used
			// once and none is reused.
			widgetSettings.setCountryDistributionTitle(localization.getString(localizationKeys[5], localizationKeys[1]));
			widgetSettings.setTldsTitle(localization.getString(localizationKeys[6], localizationKeys[3]));
		}
	}
}
