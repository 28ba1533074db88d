package com.calnobex.linkexchange.report.views;

import com.calnobex.commons.application.modules.widget.views.SummaryWidgetPanelView;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings.PartnerSummaryFactor;

/** The choice of the partner summary's figures: partners, backlinks or domain strength. */
public class PartnerSummaryWidgetSettingsPanelView extends SummaryWidgetPanelView {

    public PartnerSummaryWidgetSettingsPanelView() {
        super(PartnerSummaryFactor.values());
    }
}
