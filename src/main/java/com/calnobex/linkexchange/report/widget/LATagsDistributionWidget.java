/*
 * Renders a percentage table of tags and how many partners carry each, as the service returns
 * them. An empty result gives the no-data block instead.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;

import java.util.Collections;
import java.util.List;

/** The partners' tags, most used first. */
public class LATagsDistributionWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private static final int LIMIT = 20;

    private final ITagsDistributionWidgetService service;

    public LATagsDistributionWidget(ReportWidgetLocalizer localizer, ITagsDistributionWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        // 20 goes to the service together with true and an empty list; the widget neither sorts
        // nor trims what comes back, so order and length are the service's.
        List<TagStats> tags = service.getTagsDistribution(true, LIMIT, Collections.emptyList());
        if (tags.isEmpty()) {
            appendNoData(builder);
            return;
        }
        // getTag supplies each row's label, and the value column is headed partners.
        appendPercentTable(builder, header("TAGS"), header("PARTNERS"), tags, TagStats::getTag);
    }
}
