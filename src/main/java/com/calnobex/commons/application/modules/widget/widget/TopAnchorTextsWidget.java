/*
 * Lists the top anchor texts twice, once counted by linking domains and once by linking pages, as
 * two percent tables whose first column is each result's text. Both lists are fetched before
 * anything is written.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;

import java.util.List;

/** The top entries of the backlinks, by linking domains and by pages. */
public class TopAnchorTextsWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Row cap passed to both queries.
     */
    public static final int LIMIT = 10;

    private final ITopAnchorTextWidgetService service;

    public TopAnchorTextsWidget(ReportWidgetLocalizer localizer, ITopAnchorTextWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        List<AnchorAltTextResult> domains = service.getDomainsTopAnchorTexts(true, LIMIT);
        List<AnchorAltTextResult> pages = service.getPagesTopAnchorTexts(true, LIMIT);
        // The no-data output appears only when both lists are empty; if just one is empty, both
        // tables are still appended, one of them from an empty list.
        if (domains.isEmpty() && pages.isEmpty()) {
            appendNoData(builder);
            return;
        }
        // The domains table comes first, then the pages table.
        appendPercentTable(builder, header("ANCHOR"), header("DOMAINS"), domains, AnchorAltTextResult::getText);
        appendPercentTable(builder, header("ANCHOR"), header("PAGES"), pages, AnchorAltTextResult::getText);
    }
}
