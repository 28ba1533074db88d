/*
 * Renders a table of the domains linking to the project for the widget's view context, cut to the
 * set count when limiting is on. Each LinkingDomain is read as a keyed map through six column
 * keys. The six headers are listed in the same order as those keys, so changing a column means
 * changing both lists together.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.data.LinkingDomain;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ILinkingDomainsWidgetService;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.linkexchange.report.settings.LALinkingDomainsWidgetSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The domains the backlinks come from: their backlinks, followed ones, IP, age and PageRank. */
public class LALinkingDomainsWidget extends AbstractTitleWidget<LALinkingDomainsWidgetSettings> {
    // state flag read by the statuses widget: stays false
    public static boolean alternateRendering;

    private final ILinkingDomainsWidgetService service;

    public LALinkingDomainsWidget(ReportWidgetLocalizer localizer, ILinkingDomainsWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, LALinkingDomainsWidgetSettings settings, ResourceProvider provider) {
        List<LinkingDomain> domains = service.getLinkingDomains(settings.getViewContext());
        if (domains.isEmpty()) {
            appendNoData(builder);
            return;
        }
        // Cut only when limiting is on and the list is longer than the count; the kept rows keep
        // the service's order, since nothing is sorted here.
        if (settings.isLimitNumbers() && domains.size() > settings.getLimitNumbersCount()) {
            domains = domains.subList(0, settings.getLimitNumbersCount());
        }
        String[] keys = {LinkingDomain.LINKING_DOMAIN, LinkingDomain.BACKLINKS, LinkingDomain.DOFOLLOW_BACKLINKS,
                LinkingDomain.DOMAIN_IP, LinkingDomain.DOMAIN_AGE, LinkingDomain.GOOGLE_PR};
        List<Object[]> rows = new ArrayList<>();
        for (LinkingDomain domain : domains) {
            Object[] row = new Object[keys.length];
            for (int i = 0; i < keys.length; i++) {
                Object value = domain.get(keys[i]);
                // Only Date values pass through format; numbers, strings and null go into the cell
                // unchanged.
                row[i] = value instanceof Date ? format((Date) value) : value;
            }
            rows.add(row);
        }
        appendTable(builder, Arrays.asList(header("LINKING_DOMAIN"), header("BACKLINKS"), header("DOFOLLOW_BACKLINKS"),
                header("DOMAIN_IP"), header("DOMAIN_AGE"), header("GOOGLE_PR")), rows);
    }
}
