/*
 * Renders one table that gives, for each PageRank value, the formatted share of backlink pages and
 * of linking domains. The two distributions come from the service as separate lists and are joined
 * by position.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The backlink pages and their domains by PageRank. */
public class LAGooglePrWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final IGooglePrDistributionWidgetService service;

    public LAGooglePrWidget(ReportWidgetLocalizer localizer, IGooglePrDistributionWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        if (!service.hasRecords()) {
            appendNoData(builder);
            return;
        }
        // Rows follow the length of pages and read domains at the same index, so both lists must
        // be in the same PR order and domains must hold at least as many entries as pages.
        List<PRDistribution> pages = service.getPagesPRDistributions();
        List<PRDistribution> domains = service.getDomainsPRDistributions();
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            // The PR value goes in as is; only the two shares pass through format.
            rows.add(new Object[]{pages.get(i).getPr(), format(pages.get(i).getValue()), format(domains.get(i).getValue())});
        }
        appendTable(builder, Arrays.asList(header("GOOGLE_PR"), header("PAGES"), header("DOMAINS")), rows);
    }
}
