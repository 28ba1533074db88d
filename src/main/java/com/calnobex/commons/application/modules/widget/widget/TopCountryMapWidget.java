/*
 * Writes the countries of linking sites as a single percent table labelled by country, requesting
 * at most LIMIT entries; when the service has no records it writes the no-data output instead.
 * Only a table is produced, and no map is drawn here.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ICountryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;

/** The countries of the linking sites, most first (a list: no map is drawn). */
public class TopCountryMapWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Cap passed to getCountryDistributions.
     */
    public static final int LIMIT = 10;

    private final ICountryDistributionTldsWidgetService service;

    public TopCountryMapWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, ICountryDistributionTldsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        // Emptiness is judged by hasRecords rather than by the returned list, unlike the top-text
        // widgets, so a service with records always gets the table call.
        if (!service.hasRecords()) {
            appendNoData(builder);
            return;
        }
        appendPercentTable(builder, header("COUNTRY"), header("BACKLINKS"), service.getCountryDistributions(LIMIT), CountryResult::getCountry);
    }
}
