/*
 * Titled settings panel for the partner statuses widget. Its only hook returns a new
 * PartnerStatusesWidgetSettingsPanelView on each call, and all other behaviour comes from
 * TitledWidgetSettingsPanelController.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TitledWidgetSettingsPanelController;
import com.calnobex.linkexchange.report.views.PartnerStatusesWidgetSettingsPanelView;

public class PartnerStatusesWidgetSettingsPanelController extends TitledWidgetSettingsPanelController<PartnerStatusesWidgetSettingsPanelView> {
    @Override
    protected PartnerStatusesWidgetSettingsPanelView createTitledWidgetSettingsPanelView() {
        return new PartnerStatusesWidgetSettingsPanelView();
    }
}
