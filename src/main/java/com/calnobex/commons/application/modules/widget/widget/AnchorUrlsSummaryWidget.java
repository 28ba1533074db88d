/*
 * Renders the summary of where backlinks point. When the service reports anchor records, it writes
 * a paragraph with the count of unique anchor URLs, then a table with one row per URL type;
 * otherwise it writes only the no-data output.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Where the backlinks point: how many addresses, and the home page against other pages. */
public class AnchorUrlsSummaryWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Queried afresh on every render; nothing is cached here.
     */
    private final IAnchorUrlsSummaryWidgetService service;

    public AnchorUrlsSummaryWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, IAnchorUrlsSummaryWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        // The record check comes before every other call, so an empty source only ever yields the
        // no-data output.
        if (!service.hasAnchorsRecords()) {
            appendNoData(builder);
            return;
        }
        builder.append("<p>").append(escape(header("UNIQUE_ANCHOR_URLS"))).append(": ").append(format(service.getUniqueAnchorUrlsCount())).append("</p>\n");
        List<Object[]> rows = new ArrayList<>();
        // One row per AnchorUrlType constant in declaration order, labelled through header with
        // the constant's name.
        for (IAnchorUrlsSummaryWidgetService.AnchorUrlType type : IAnchorUrlsSummaryWidgetService.AnchorUrlType.values()) {
            rows.add(row(header(type.name()), service.getAnchorUrlTypeValuePercent(type)));
        }
        // Blank first heading over the label column.
        appendTable(builder, Arrays.asList("", header("BACKLINKS"), header("PERCENT")), rows);
    }
}
