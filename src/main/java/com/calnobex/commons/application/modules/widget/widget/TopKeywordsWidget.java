/*
 * Lists the top keywords twice, once counted by linking domains and once by linking pages, as two
 * percent tables whose first column is each result's keyword. Both lists are fetched before
 * anything is written.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ITopKeywordsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.KeywordsResult;

import java.util.List;

/** The top entries of the backlinks, by linking domains and by pages. */
public class TopKeywordsWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    /**
     * Row cap passed to both queries.
     */
    public static final int LIMIT = 10;

    private final ITopKeywordsWidgetService service;

    public TopKeywordsWidget(ReportWidgetLocalizer localizer, ITopKeywordsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        List<KeywordsResult> domains = service.getDomainsTopKeywords(true, LIMIT);
        List<KeywordsResult> pages = service.getPagesTopKeywords(true, LIMIT);
        // The no-data output appears only when both lists are empty; if just one is empty, both
        // tables are still appended, one of them from an empty list.
        if (domains.isEmpty() && pages.isEmpty()) {
            appendNoData(builder);
            return;
        }
        // The domains table comes first, then the pages table.
        appendPercentTable(builder, header("KEYWORD"), header("DOMAINS"), domains, KeywordsResult::getKeyword);
        appendPercentTable(builder, header("KEYWORD"), header("PAGES"), pages, KeywordsResult::getKeyword);
    }
}
