package com.calnobex.linkexchange.report.views;

import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;

/** The settings of the partner statuses widget: its title. */
public class PartnerStatusesWidgetSettingsPanelView extends TitledWidgetSettingsPanelView {
}
