/*
 * Builds the preview widgets shown while a report is being edited. createWidget maps each
 * link-exchange widget type to a widget built with a fresh localizer, the settings' color scheme
 * and a preview service. That service is either an IMITATIVE_OBJECT constant or a new
 * *PreviewWidgetService instance. Any other type is passed to the parent factory. The default
 * branch reads Partner.flowCounter and may raise the static
 * LAWidgetSettingsClassFactory.flowCounter, which getWidgetSettingsClass reads later, so the order
 * in which these two are called matters.
 */
package com.calnobex.linkexchange.mapper;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.report.props.data.IPersonInformation;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.DomainWidgetPreviewFactory;
import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IContryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.service.IDofollowVsNofollowWidgetService;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.IMozPaDaDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorUrlsWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopKeywordsWidgetService;
import com.calnobex.commons.application.modules.widget.widget.AnchorTextsSummaryWidget;
import com.calnobex.commons.application.modules.widget.widget.AnchorUrlsSummaryWidget;
import com.calnobex.commons.application.modules.widget.widget.DofollowVsNofollowWidget;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.application.modules.widget.widget.MozPaDaDistributionWidget;
import com.calnobex.commons.application.modules.widget.widget.TopAnchorTextsWidget;
import com.calnobex.commons.application.modules.widget.widget.TopAnchorUrlsWidget;
import com.calnobex.commons.application.modules.widget.widget.TopKeywordsWidget;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.service.LABackLinksWidgetService;
import com.calnobex.linkexchange.service.preview.LALinkingDomainsWidgetPreviewService;
import com.calnobex.linkexchange.service.preview.PartnerPreviewWidgetService;
import com.calnobex.linkexchange.service.preview.PartnerProgressGraphPreviewWidgetService;
import com.calnobex.linkexchange.service.preview.PartnerStatusesPreviewWidgetService;
import com.calnobex.linkexchange.service.preview.PartnerSummaryPreviewWidgetService;
import com.calnobex.linkexchange.service.preview.PartnersVerificationPreviewWidgetService;
import com.calnobex.linkexchange.widget.LABackLinksWidget;
import com.calnobex.linkexchange.widget.LACountryDistributionAndTldsWidget;
import com.calnobex.linkexchange.widget.LAGooglePrWidget;
import com.calnobex.linkexchange.widget.LALinkingDomainsWidget;
import com.calnobex.linkexchange.widget.PartnerStatusesWidget;
import com.calnobex.linkexchange.widget.PartnerSummaryWidget;
import com.calnobex.linkexchange.widget.PartnersProgressGraphWidget;
import com.calnobex.linkexchange.widget.PartnersVerificationWidget;
import com.calnobex.linkexchange.widget.PartnersWidget;

public class LAWidgetPreviewFactory extends DomainWidgetPreviewFactory {

	/**
	 * Bundle name given to every DefaultReportWidgetLocalizer this factory makes; it is computed
	 * once, when the class loads, by passing a literal through decode.
	 */
	private static final String localizationBundleName = decode("");

	// XOR-decodes an obfuscated string literal
	private static String decode(String value) {
		// Each char is XORed with a key chosen by its index mod 5 from the cycle 7, 107, 31, 58,
		// 4. For example, index 6 uses 107 because 6 % 5 = 1. XOR with a fixed key undoes itself,
		// so decode(decode(s)) equals s. toCharArray returns a new array, so the argument string
		// is left as it was.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 58;
				break;
			default:
				key = 4;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern() makes equal results share one pooled String instance.
		return new String(chars).intern();
	}

	/**
	 * Only passes the project and both person-information sources to the parent; this class adds
	 * no instance state of its own.
	 */
	public LAWidgetPreviewFactory(WebProject project, IPersonInformation personInformationSource, IPersonInformation oldPersonInformationSource) {
		super(project, personInformationSource, oldPersonInformationSource);
	}

	/**
	 * Builds a new localizer from the settings' localization and the fixed bundle name, so
	 * createWidget gets a separate localizer for each widget it makes.
	 */
	protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings widgetReportSettings) {
		return new DefaultReportWidgetLocalizer(widgetReportSettings.getLocalization(), localizationBundleName);
	}

	@Override
	public IWidget createWidget(IWidgetReportSettings widgetReportSettings, WidgetType widgetType) {
		// Snapshot of the shared static counter taken before any widget is built; only the default
		// branch uses it, adding one and storing it back.
		int counter = LAWidgetSettingsClassFactory.flowCounter;
		ReportWidgetLocalizer localizer = getWidgetLocalizer(widgetReportSettings);
		WidgetColorScheme colorScheme = widgetReportSettings.getColorSchema();
		// One provider per call, wrapping this factory. Only the backlinks, country/TLD, PR, PA/DA
		// and partners widgets receive it; the other cases ignore it.
		WidgetDataProvider dataProvider = new WidgetDataProvider(this);
		IWidget result = null;
		// Each listed case sets result to a widget built on preview services. Only default calls
		// the parent or touches the shared counter.
		switch (widgetType) {
		case PARTNERSHIP_SUMMARY:
			// The summary and partner-status widgets take only the localizer and a new preview
			// service; they get no color scheme and no data provider.
			PartnerSummaryWidget w1 = new PartnerSummaryWidget(localizer, new PartnerSummaryPreviewWidgetService());
			result = w1;
			break;
		case BACKLINKS:
			LABackLinksWidget w2 = new LABackLinksWidget(localizer, dataProvider, LABackLinksWidgetService.IMITATIVE_OBJECT);
			result = w2;
			break;
		case LINKING_DOMAINS:
			LALinkingDomainsWidget w3 = new LALinkingDomainsWidget(localizer, LALinkingDomainsWidgetPreviewService.IMITATIVE_OBJECT);
			result = w3;
			break;
		case DOFOLLOW_VS_NOFOLLOW:
			// The color scheme reaches only the dofollow, anchor-text summary, anchor-URL summary,
			// progress-graph and verification widgets.
			DofollowVsNofollowWidget w4 = new DofollowVsNofollowWidget(localizer, colorScheme, IDofollowVsNofollowWidgetService.IMITATIVE_OBJECT);
			result = w4;
			break;
		case COUNTRY_DISTRIBUTION_TLDS:
			LACountryDistributionAndTldsWidget w5 = new LACountryDistributionAndTldsWidget(localizer, IContryDistributionTldsWidgetService.IMITATIVE_OBJECT, dataProvider);
			result = w5;
			break;
		case GooglePR_DISTRIBUTION:
			LAGooglePrWidget w6 = new LAGooglePrWidget(localizer, IGooglePrDistributionWidgetService.IMITATIVE_OBJECT, dataProvider);
			result = w6;
			break;
		case MozPA_DA_DISTRIBUTION:
			MozPaDaDistributionWidget widget = new MozPaDaDistributionWidget(localizer, IMozPaDaDistributionWidgetService.IMITATIVE_OBJECT, dataProvider);
			result = widget;
			break;
		case ANCHOR_TEXTS_SUMMARY:
			AnchorTextsSummaryWidget w = new AnchorTextsSummaryWidget(localizer, colorScheme, IAnchorTextsSummaryWidgetService.IMITATIVE_OBJECT);
			result = w;
			break;
		case TOP_ANCHOR_TEXTS:
			TopAnchorTextsWidget widget2 = new TopAnchorTextsWidget(localizer, ITopAnchorTextWidgetService.IMITATIVE_OBJECT);
			result = widget2;
			break;
		case TOP_KEYWORDS:
			TopKeywordsWidget topKeywordsWidget = new TopKeywordsWidget(localizer, ITopKeywordsWidgetService.IMITATIVE_OBJECT);
			result = topKeywordsWidget;
			break;
		case ANCHOR_URLS_SUMMARY:
			AnchorUrlsSummaryWidget widget3 = new AnchorUrlsSummaryWidget(localizer, colorScheme, IAnchorUrlsSummaryWidgetService.IMITATIVE_OBJECT);
			result = widget3;
			break;
		case TOP_ANCHOR_URLS:
			TopAnchorUrlsWidget widget4 = new TopAnchorUrlsWidget(localizer, ITopAnchorUrlsWidgetService.IMITATIVE_OBJECT);
			result = widget4;
			break;
		case PARTNERS:
			PartnersWidget partnersWidget = new PartnersWidget(localizer, new PartnerPreviewWidgetService(), dataProvider);
			result = partnersWidget;
			break;
		case PARTNERS_PROGRESS_GRAPH:
			// This is the only preview service given the project, which is read from the parent
			// factory.
			PartnersProgressGraphWidget partnersProgressGraphWidget = new PartnersProgressGraphWidget(localizer,
					colorScheme, new PartnerProgressGraphPreviewWidgetService(project));
			result = partnersProgressGraphWidget;
			break;
		case PARTNER_STATUSES:
			PartnerStatusesWidget partnerStatusesWidget = new PartnerStatusesWidget(localizer,
					new PartnerStatusesPreviewWidgetService());
			result = partnerStatusesWidget;
			break;
		case PARTNERS_VERIFICATION:
			PartnersVerificationWidget partnersVerificationWidget = new PartnersVerificationWidget(localizer,
					colorScheme, new PartnersVerificationPreviewWidgetService());
			result = partnersVerificationWidget;
			break;
		default:
			// The parent receives the original settings, not the localizer or provider built
			// above, so it builds its own.
			result = super.createWidget(widgetReportSettings, widgetType);
			// When Partner.flowCounter is non-zero, each widget that falls to default raises the
			// shared counter by one. For example, with flowCounter at 2, the next such call stores
			// 3. The value stored is the snapshot taken at the top of the call plus one.
			if (Partner.flowCounter != 0) {
				counter++;
				LAWidgetSettingsClassFactory.flowCounter = counter;
			}
			break;
		}

		return result;
	}
}
