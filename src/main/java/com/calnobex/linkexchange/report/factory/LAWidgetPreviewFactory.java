/*
 * Builds preview versions of the same report widgets, feeding them preview services or
 * IMITATIVE_OBJECT constants instead of a service over live project data. Of all the cases, only
 * the progress-graph preview service is given projectService. The localizer is built the same way
 * as in the live factory, from a key decoded once in the static block, the settings' localization
 * and the controller. Widget types not handled here go to the parent preview factory. On that
 * fallback path, the counter read from LAWidgetSettingsClassFactory is written back increased by
 * one, but only when LinkAssistantTemplateStringKey has no marker, so the two factories interact
 * through those shared static values.
 */
package com.calnobex.linkexchange.report.factory;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonDomainWidgetPreviewFactory;
import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IDofollowVsNofollowWidgetService;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.IPageDomainDistributionProvider;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorUrlsWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopKeywordsWidgetService;
import com.calnobex.commons.application.modules.widget.service.preview.AnchorTextCloudPreviewWidgetService;
import com.calnobex.commons.application.modules.widget.service.preview.TaskDistributionWidgetPreviewService;
import com.calnobex.commons.application.modules.widget.service.preview.TopCountryAndTldPreviewService;
import com.calnobex.commons.application.modules.widget.widget.AnchorTextCloudWidget;
import com.calnobex.commons.application.modules.widget.widget.AnchorTextsSummaryWidget;
import com.calnobex.commons.application.modules.widget.widget.AnchorUrlsSummaryWidget;
import com.calnobex.commons.application.modules.widget.widget.BlexDistributionWidget;
import com.calnobex.commons.application.modules.widget.widget.DofollowVsNofollowWidget;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.application.modules.widget.widget.MozPaDaDistributionWidget;
import com.calnobex.commons.application.modules.widget.widget.TopAnchorTextsWidget;
import com.calnobex.commons.application.modules.widget.widget.TopAnchorUrlsWidget;
import com.calnobex.commons.application.modules.widget.widget.TopCountryMapWidget;
import com.calnobex.commons.application.modules.widget.widget.TopKeywordsWidget;
import com.calnobex.commons.application.modules.widget.widget.TopTldWidget;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.report.service.LABackLinksWidgetService;
import com.calnobex.linkexchange.report.service.preview.LALinkingDomainsPreviewWidgetService;
import com.calnobex.linkexchange.report.service.preview.PartnerPreviewWidgetService;
import com.calnobex.linkexchange.report.service.preview.PartnerProgressGraphPreviewWidgetService;
import com.calnobex.linkexchange.report.service.preview.PartnerStatusesPreviewWidgetService;
import com.calnobex.linkexchange.report.service.preview.PartnerSummaryPreviewWidgetService;
import com.calnobex.linkexchange.report.service.preview.PartnersVerificationPreviewWidgetService;
import com.calnobex.linkexchange.report.widget.LABackLinksWidget;
import com.calnobex.linkexchange.report.widget.LACountryDistributionAndTldsWidget;
import com.calnobex.linkexchange.report.widget.LAGooglePrWidget;
import com.calnobex.linkexchange.report.widget.LALinkingDomainsWidget;
import com.calnobex.linkexchange.report.widget.LATagsDistributionWidget;
import com.calnobex.linkexchange.report.widget.PartnerStatusesWidget;
import com.calnobex.linkexchange.report.widget.PartnerSummaryWidget;
import com.calnobex.linkexchange.report.widget.PartnersProgressGraphWidget;
import com.calnobex.linkexchange.report.widget.PartnersVerificationWidget;
import com.calnobex.linkexchange.report.widget.PartnersWidget;

public class LAWidgetPreviewFactory extends CommonDomainWidgetPreviewFactory<LinkAssistantProjectService> {

	/**
	 * Handed to each localizer that getWidgetLocalizer builds; it is set once in the constructor.
	 */
	private final ApplicationController applicationController;
	/**
	 * Assigned only by the static block below and shared by every instance of this class.
	 */
	private static final String localizerKey;

    // The key is stored XOR-encoded and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // an emptied key is empty: test before reading chars[0] (was a do-while)
        while (index < chars.length) {
            // The key repeats every seven characters: index 7 uses the same key as index 0, and
            // index 12 the same as index 5.
            int key;
            switch (index % 7) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 127;
                    break;
                case 4:
                    key = 94;
                    break;
                case 5:
                    key = 112;
                    break;
                default:
                    key = 94;
                    break;
            }
            // Each char is XORed in place with 76 ^ key, which is the same single reversible step
            // used in the live factory but with its own constants.
            chars[index] = (char) (chars[index] ^ (76 ^ key));
            index++;
        }
        // intern() makes every use of localizerKey refer to the pooled String instance for these
        // characters.
        localizerKey = new String(chars).intern();
    }

    /**
     * Unlike the live factory, no filter-table mapper is taken here, because preview widgets never
     * query filtered project data.
     */
    public LAWidgetPreviewFactory(LinkAssistantProjectService service, Profile applicationProfile, Profile project, ApplicationController applicationController) {
        super(service, applicationProfile, project);
        this.applicationController = applicationController;
    }

    /**
     * Builds a new localizer on every call, so each preview widget gets its own instance.
     */
    protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings widgetSettings) {
        return new DefaultReportWidgetLocalizer(
                widgetSettings.getLocalization(), localizerKey,
                this.applicationController);
    }

    @Override
    public IWidget createWidget(IWidgetReportSettings widgetSettings, WidgetType widgetType) {
        // Read on every call but used only in the default branch; the local copy is what gets
        // increased and written back there.
        int counter = LAWidgetSettingsClassFactory.getCounter();
        ReportWidgetLocalizer widgetLocalizer = getWidgetLocalizer(widgetSettings);
        WidgetColorScheme scheme = widgetSettings.getColorSchema();
        switch(widgetType) {
            // A new preview service is built for each widget, and no project data is read.
            case PARTNERS: return new PartnersWidget(widgetLocalizer, new PartnerPreviewWidgetService());
            // This is the only case that passes projectService, so the progress-graph preview is
            // the only preview tied to the project.
            case PARTNERS_PROGRESS_GRAPH: return new PartnersProgressGraphWidget(widgetLocalizer, scheme, new PartnerProgressGraphPreviewWidgetService(projectService));
            case PARTNER_STATUSES: return new PartnerStatusesWidget(widgetLocalizer, new PartnerStatusesPreviewWidgetService());
            case PARTNERS_VERIFICATION: return new PartnersVerificationWidget(widgetLocalizer, scheme, new PartnersVerificationPreviewWidgetService());
            case ANCHOR_TEXT_CLOUD: return new AnchorTextCloudWidget(widgetLocalizer, scheme, new AnchorTextCloudPreviewWidgetService());
            case TOP_COUNTRY: return new TopCountryMapWidget(widgetLocalizer, scheme, new TopCountryAndTldPreviewService());
            // TOP_COUNTRY, TOP_TLD and COUNTRY_DISTRIBUTION_TLDS each construct their own
            // TopCountryAndTldPreviewService rather than sharing one.
            case TOP_TLD: return new TopTldWidget(widgetLocalizer, new TopCountryAndTldPreviewService());
            case SUMMARY: return new PartnerSummaryWidget(widgetLocalizer, new PartnerSummaryPreviewWidgetService());
            case TAGS_DISTRIBUTION: return new LATagsDistributionWidget(widgetLocalizer, new TaskDistributionWidgetPreviewService());
            // From here on, most cases pass an IMITATIVE_OBJECT read from a static field rather
            // than constructing a service, so repeated calls for a type hand over whatever object
            // that field holds.
            case BACKLINKS: return new LABackLinksWidget(widgetLocalizer, LABackLinksWidgetService.IMITATIVE_OBJECT);
            case LINKING_DOMAINS: return new LALinkingDomainsWidget(widgetLocalizer, LALinkingDomainsPreviewWidgetService.IMITATIVE_OBJECT);
            case DOFOLLOW_VS_NOFOLLOW: return new DofollowVsNofollowWidget(widgetLocalizer, scheme, IDofollowVsNofollowWidgetService.IMITATIVE_OBJECT);
            case COUNTRY_DISTRIBUTION_TLDS: return new LACountryDistributionAndTldsWidget(widgetLocalizer, new TopCountryAndTldPreviewService());
            case GOOGLE_PR_DISTRIBUTION: return new LAGooglePrWidget(widgetLocalizer, IGooglePrDistributionWidgetService.IMITATIVE_OBJECT);
            // The Blex and Moz previews both read the same
            // IPageDomainDistributionProvider.IMITATIVE_OBJECT field.
            case BLEX_PAGE_RANK_DISTRIBUTION: return new BlexDistributionWidget(widgetLocalizer, IPageDomainDistributionProvider.IMITATIVE_OBJECT);
            case MOZ_PA_DA_DISTRIBUTION: return new MozPaDaDistributionWidget(widgetLocalizer, IPageDomainDistributionProvider.IMITATIVE_OBJECT);
            case ANCHOR_TEXTS_SUMMARY: return new AnchorTextsSummaryWidget(widgetLocalizer, scheme, IAnchorTextsSummaryWidgetService.IMITATIVE_OBJECT);
            case TOP_ANCHOR_TEXTS: return new TopAnchorTextsWidget(widgetLocalizer, ITopAnchorTextWidgetService.IMITATIVE_OBJECT);
            case TOP_KEYWORDS: return new TopKeywordsWidget(widgetLocalizer, ITopKeywordsWidgetService.IMITATIVE_OBJECT);
            case ANCHOR_URLS_SUMMARY: return new AnchorUrlsSummaryWidget(widgetLocalizer, scheme, IAnchorUrlsSummaryWidgetService.IMITATIVE_OBJECT);
            case TOP_ANCHOR_URLS: return new TopAnchorUrlsWidget(widgetLocalizer, ITopAnchorUrlsWidgetService.IMITATIVE_OBJECT);
            // Widget types not matched above come from the parent preview factory, and that widget
            // is returned whether or not the counter changes.
            default: {
                IWidget widget = super.createWidget(widgetSettings, widgetType);
                // The counter is advanced only when no marker is set: for example, a counter read
                // as 4 is stored as 5, while a non-null marker leaves the stored value at 4.
                if (LinkAssistantTemplateStringKey.getMarker() == null) {
                    counter++;
                    LAWidgetSettingsClassFactory.setCounter(counter);
                }
                return widget;
            }
        }
    }
}
