/*
 * Writes the service's top anchors as a cloud of spans whose font size grows with each anchor's
 * count, measured against the first anchor's count; an empty list gives the no-data note instead.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextIgnoreTypeWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;

import java.util.List;

/** The backlinks' most used anchors as a cloud: the more pages use one, the larger it is written. */
public class AnchorTextCloudWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final ITopAnchorTextIgnoreTypeWidgetService service;

    public AnchorTextCloudWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, ITopAnchorTextIgnoreTypeWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, TitledWidgetSettings settings, ResourceProvider provider) {
        List<AnchorAltTextResult> anchors = service.getTopBacklinksAnchorsIgnoreType();
        if (anchors.isEmpty()) {
            appendNoData(builder);
            return;
        }
        // The first entry sets the scale, so only entries with its count reach 24 px; Math.max(1,
        // max) keeps a zero count from dividing by zero.
        int max = anchors.get(0).getValue();
        builder.append("<p class=\"cloud\">");
        for (AnchorAltTextResult anchor : anchors) {
            // Integer math multiplies before dividing: with max 50 and value 20, 14 * 20 / 50 is
            // 5, so the size is 15 px.
            builder.append("<span style=\"font-size:").append(10 + 14 * anchor.getValue() / Math.max(1, max)).append("px\">")
                    .append(escape(anchor.getText())).append("</span> ");
        }
        builder.append("</p>\n");
    }
}
