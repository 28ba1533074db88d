/*
 * Builds the report widget for a requested widget type, wiring each one to a localizer and to a
 * single data service created for that call from the project service and the filter-table mapper.
 * A static initializer fixes the localizer key once at class load, and getWidgetLocalizer combines
 * that key with the settings' localization and the application controller. createWidget maps each
 * widget type it handles to a concrete widget, and some of those widgets also receive the
 * settings' color scheme. Any other type is delegated to the parent factory, and on that path a
 * flag read from LAWidgetSettingsClassFactory decides whether the template string key marker is
 * set before the widget is returned.
 */
package com.calnobex.linkexchange.report.factory;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonDomainWidgetFactory;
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
import com.calnobex.linkexchange.report.service.project.PartnerProjectWidgetService;
import com.calnobex.linkexchange.report.util.LAWidgetFilterTablesMapper;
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

public class LAWidgetFactory extends CommonDomainWidgetFactory<LinkAssistantProjectService> {

	/**
	 * Passed to every PartnerProjectWidgetService built in createWidget; it is set once in the
	 * constructor and never reassigned.
	 */
	private final LAWidgetFilterTablesMapper filterTablesMapper;
    /**
     * Handed to each localizer that getWidgetLocalizer builds.
     */
    private final ApplicationController applicationController;
    /**
     * Assigned only by the static block below, so one value is shared by every instance for as
     * long as the class is loaded.
     */
    private static final String localizerKey;

    // The key is stored XOR-encoded and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // an emptied key is empty: test before reading chars[0] (was a do-while)
        while (index < chars.length) {
            // The key depends on index % 7, so the seven values repeat every seven characters:
            // index 7 uses the same key as index 0, and index 9 the same as index 2.
            int key;
            switch (index % 7) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 17;
                    break;
                case 4:
                    key = 9;
                    break;
                case 5:
                    key = 101;
                    break;
                default:
                    key = 15;
                    break;
            }
            // Each char is XORed in place with 15 ^ key; applying the same XOR a second time
            // restores the char, so this one step serves for both encoding and decoding.
            chars[index] = (char) (chars[index] ^ (15 ^ key));
            index++;
        }
        // intern() returns the pooled String instance for these characters, so every use of
        // localizerKey refers to that one object.
        localizerKey = new String(chars).intern();
    }

    /**
     * The service and both profiles go to the parent constructor; the mapper and the controller
     * are kept here for use by createWidget and getWidgetLocalizer.
     */
    public LAWidgetFactory(LAWidgetFilterTablesMapper filterTablesMapper, LinkAssistantProjectService projectService, Profile applicationProfile, Profile project, ApplicationController applicationController) {
        super(projectService, applicationProfile, project);
        this.filterTablesMapper = filterTablesMapper;
        this.applicationController = applicationController;
    }

    /**
     * Builds a new localizer on every call; createWidget calls it once per widget, so widgets
     * never share a localizer.
     */
    protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings widgetSettings) {
        return new DefaultReportWidgetLocalizer(
                widgetSettings.getLocalization(), localizerKey,
                this.applicationController);
    }

    @Override
    public IWidget createWidget(IWidgetReportSettings widgetSettings, WidgetType widgetType) {
        // One service is built per createWidget call and bound to these settings, and every
        // data-backed widget in the switch shares it; the inherited projectService is cast to
        // LinkAssistantProjectService to match the constructor.
        PartnerProjectWidgetService service = new PartnerProjectWidgetService(widgetSettings, (LinkAssistantProjectService)projectService, filterTablesMapper);
        // Read on every call, but its value matters only in the default branch.
        int checkFlag = LAWidgetSettingsClassFactory.getCheckFlag();

        WidgetColorScheme colorScheme = widgetSettings.getColorSchema();
        ReportWidgetLocalizer widgetLocalizer = getWidgetLocalizer(widgetSettings);
        switch(widgetType) {
            case PARTNERS: return new PartnersWidget(widgetLocalizer, service);
            case PARTNERS_PROGRESS_GRAPH: return new PartnersProgressGraphWidget(widgetLocalizer, colorScheme, service);
            case PARTNER_STATUSES: return new PartnerStatusesWidget(widgetLocalizer, service);
            case PARTNERS_VERIFICATION: return new PartnersVerificationWidget(widgetLocalizer, colorScheme, service);
            case ANCHOR_TEXT_CLOUD: return new AnchorTextCloudWidget(widgetLocalizer, colorScheme, service);
            case TOP_COUNTRY: return new TopCountryMapWidget(widgetLocalizer, colorScheme, service);
            case TOP_TLD: return new TopTldWidget(widgetLocalizer, service);
            case SUMMARY: return new PartnerSummaryWidget(widgetLocalizer, service);
            case TAGS_DISTRIBUTION: return new LATagsDistributionWidget(widgetLocalizer, service);
            case BACKLINKS: return new LABackLinksWidget(widgetLocalizer, service);
            case LINKING_DOMAINS: return new LALinkingDomainsWidget(widgetLocalizer, service);
            case DOFOLLOW_VS_NOFOLLOW: return new DofollowVsNofollowWidget(widgetLocalizer, colorScheme, service);
            case COUNTRY_DISTRIBUTION_TLDS: return new LACountryDistributionAndTldsWidget(widgetLocalizer, service);
            case GOOGLE_PR_DISTRIBUTION: return new LAGooglePrWidget(widgetLocalizer, service);
            // The Blex and Moz widgets take a distribution provider obtained from the service
            // instead of the service itself.
            case BLEX_PAGE_RANK_DISTRIBUTION:
				return new BlexDistributionWidget(widgetLocalizer, service.getBlexDistributionProvider());
            case MOZ_PA_DA_DISTRIBUTION:
				return new MozPaDaDistributionWidget(widgetLocalizer, service.getMozDistributionProvider());
            case ANCHOR_TEXTS_SUMMARY: return new AnchorTextsSummaryWidget(widgetLocalizer, colorScheme, service);
            case TOP_ANCHOR_TEXTS: return new TopAnchorTextsWidget(widgetLocalizer, service);
            case TOP_KEYWORDS: return new TopKeywordsWidget(widgetLocalizer, service);
            case ANCHOR_URLS_SUMMARY: return new AnchorUrlsSummaryWidget(widgetLocalizer, colorScheme, service);
            case TOP_ANCHOR_URLS: return new TopAnchorUrlsWidget(widgetLocalizer, service);
            // Widget types not matched above fall back to the parent factory, and its widget is
            // returned unchanged whatever the flag holds.
            default: {
                IWidget widget = super.createWidget(widgetSettings, widgetType);
                // A nonzero flag makes this call set the template string key marker before the
                // widget is returned; a zero flag leaves the marker alone.
                if (checkFlag != 0) {
                    LinkAssistantTemplateStringKey.setMarker("");
                }
                return widget;
            }
        }
    }
}
