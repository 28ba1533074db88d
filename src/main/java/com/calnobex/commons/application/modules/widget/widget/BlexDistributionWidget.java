/*
 * Writes one table of linking pages and domains per value range, or the no-data output when the
 * provider has no records. Rows pair the page and domain distributions by position and take the
 * range label from the page side. MozPaDaDistributionWidget reuses this body unchanged.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.IPageDomainDistributionProvider;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.ValueDistribution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The linking pages and domains by ranges of the metric (the Moz widget shows the same table). */
public class BlexDistributionWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final IPageDomainDistributionProvider provider;

    public BlexDistributionWidget(ReportWidgetLocalizer localizer, IPageDomainDistributionProvider provider) {
        super(localizer);
        this.provider = provider;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider resources) {
        if (!provider.hasRecords()) {
            appendNoData(builder);
            return;
        }
        // Both lists are fetched once and paired by index, so they must list the same ranges in
        // the same order. The domains list must also be at least as long as the pages list, or
        // domains.get(i) throws IndexOutOfBoundsException.
        List<ValueDistribution> pages = provider.getPageDistribution();
        List<ValueDistribution> domains = provider.getDomainDistribution();
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            rows.add(new Object[]{pages.get(i).getRange(), format(pages.get(i).getValue()), format(domains.get(i).getValue())});
        }
        appendTable(builder, Arrays.asList("", header("PAGES"), header("DOMAINS")), rows);
    }
}
