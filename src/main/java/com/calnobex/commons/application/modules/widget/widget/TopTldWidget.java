/*
 * Writes the top-level domains of linking sites as a single percent table labelled by TLD,
 * requesting at most LIMIT entries, or the no-data output when the service has no records.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ICountryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;

/** The top-level domains of the linking sites, most first. */
public class TopTldWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Cap passed to getTLDDistribution.
     */
    public static final int LIMIT = 10;

    private final ICountryDistributionTldsWidgetService service;

    public TopTldWidget(ReportWidgetLocalizer localizer, ICountryDistributionTldsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        // hasRecords decides here, not the returned list, so the table call runs whenever the
        // service has records.
        if (!service.hasRecords()) {
            appendNoData(builder);
            return;
        }
        appendPercentTable(builder, header("TLD"), header("BACKLINKS"), service.getTLDDistribution(LIMIT), TLDResult::getTld);
    }
}
