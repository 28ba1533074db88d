/*
 * Writes one five-row table built from two service distributions: link follow status (dofollow,
 * nofollow, not checked), and home page against other pages for the linking domains. Both are
 * fetched only after hasRecords succeeds; otherwise only the no-data output is written.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.IDofollowVsNofollowWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.analyze.DofollowNofollowDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;

import java.util.Arrays;

/** Followed against not followed backlinks, and the linking domains that link from their home page. */
public class DofollowVsNofollowWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final IDofollowVsNofollowWidgetService service;

    public DofollowVsNofollowWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, IDofollowVsNofollowWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        // Guards both distribution calls below, so no partial table is ever written.
        if (!service.hasRecords()) {
            appendNoData(builder);
            return;
        }
        // Each distribution is fetched once, and its getters feed the rows.
        DofollowNofollowDistribution links = service.getDofollowNofollowDistribution();
        HomepageLinksDistribution homepage = service.getHomepageLinksDomainsDistribution();
        // Row order is fixed: the three follow-status rows come first, then the two homepage rows.
        // All five sit under the same BACKLINKS and PERCENT headings, even though the last two
        // come from the domain distribution.
        appendTable(builder, Arrays.asList("", header("BACKLINKS"), header("PERCENT")), Arrays.asList(
                row(header("DOFOLLOW"), links.getDofollow()), row(header("NOFOLLOW"), links.getNofollow()),
                row(header("NOT_CHECKED"), links.getUndefined()), row(header("HOMEPAGE"), homepage.getHomepage()),
                row(header("OTHER_PAGES"), homepage.getOtherPages())));
    }
}
