/*
 * Lists the top backlink target URLs twice, once counted by linking domains and once by linking
 * pages, as two percent tables whose first column is each result's URL. Both lists are fetched
 * before anything is written.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorUrlsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.AnchorUrlResult;

import java.util.List;

/** The top entries of the backlinks, by linking domains and by pages. */
public class TopAnchorUrlsWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Row cap passed to both queries.
     */
    public static final int LIMIT = 10;

    private final ITopAnchorUrlsWidgetService service;

    public TopAnchorUrlsWidget(ReportWidgetLocalizer localizer, ITopAnchorUrlsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        List<AnchorUrlResult> domains = service.getDomainsTopAnchorUrls(true, LIMIT);
        List<AnchorUrlResult> pages = service.getPagesTopAnchorUrls(true, LIMIT);
        // The no-data output appears only when both lists are empty; if just one is empty, both
        // tables are still appended, one of them from an empty list.
        if (domains.isEmpty() && pages.isEmpty()) {
            appendNoData(builder);
            return;
        }
        // The domains table comes first, then the pages table.
        appendPercentTable(builder, header("ANCHOR_URL"), header("DOMAINS"), domains, AnchorUrlResult::getUrl);
        appendPercentTable(builder, header("ANCHOR_URL"), header("PAGES"), pages, AnchorUrlResult::getUrl);
    }
}
