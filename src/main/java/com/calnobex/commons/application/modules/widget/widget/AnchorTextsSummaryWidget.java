/*
 * Renders the anchor-text summary into the report HTML. When the service reports anchor records,
 * it writes a paragraph with the unique-anchor count and the diversity, then a table with one row
 * per anchor type; otherwise it writes only the no-data output.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.util.FormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The backlinks' anchors: how many differ, their diversity, and text against image links. */
public class AnchorTextsSummaryWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Every figure is queried from this service on each render; nothing is cached here.
     */
    private final IAnchorTextsSummaryWidgetService service;

    public AnchorTextsSummaryWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, IAnchorTextsSummaryWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        // Checked first so that no count or percentage is requested when there are no records.
        if (!service.hasAnchorsRecords()) {
            appendNoData(builder);
            return;
        }
        // Diversity goes through FormatUtil.NUMBER_0_00_FORMAT, while the count uses the
        // single-argument format.
        builder.append("<p>").append(escape(header("UNIQUE_ANCHORS"))).append(": ").append(format(service.getUniqueAnchorsCount()))
                .append(", ").append(escape(header("DIVERSITY"))).append(": ").append(format(service.getDiversity(), FormatUtil.NUMBER_0_00_FORMAT))
                .append("</p>\n");
        List<Object[]> rows = new ArrayList<>();
        // Rows follow AnchorType's declaration order, and each constant's name is its header key,
        // so adding a constant adds a labelled row.
        for (IAnchorTextsSummaryWidgetService.AnchorType type : IAnchorTextsSummaryWidgetService.AnchorType.values()) {
            rows.add(row(header(type.name()), service.getAnchorTypeValuePercent(type)));
        }
        // The first heading is blank because that column holds the type labels.
        appendTable(builder, Arrays.asList("", header("BACKLINKS"), header("PERCENT")), rows);
    }
}
