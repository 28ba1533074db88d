/*
 * Renders two percentage tables from one service, backlinks by country and backlinks by top-level
 * domain. hasRecords decides first; when it is false only the no-data block is written and neither
 * distribution is fetched.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ICountryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;

/** The countries and the top-level domains of the backlinks' sites. */
public class LACountryDistributionAndTldsWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Passed as is to both distribution calls; the widget neither trims nor sorts what comes back.
     */
    private static final int LIMIT = 10;

    private final ICountryDistributionTldsWidgetService service;

    public LACountryDistributionAndTldsWidget(ReportWidgetLocalizer localizer, ICountryDistributionTldsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        if (!service.hasRecords()) {
            appendNoData(builder);
            return;
        }
        // Each row's label comes from the method reference: the country here, the TLD in the next
        // table.
        appendPercentTable(builder, header("COUNTRY"), header("BACKLINKS"), service.getCountryDistributions(LIMIT), CountryResult::getCountry);
        appendPercentTable(builder, header("TLD"), header("BACKLINKS"), service.getTLDDistribution(LIMIT), TLDResult::getTld);
    }
}
