/*
 * Supplies the titled widget settings panel controller with the partner statuses view; the base
 * controller drives the rest.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.widget.controllers.settings.TitledWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;
import com.calnobex.linkexchange.views.PartnerStatusesWidgetSettingsPanelView;

public class PartnerStatusesWidgetSettingsPanelController extends TitledWidgetSettingsPanelController {

	protected TitledWidgetSettingsPanelView createTitledWidgetSettingsPanelView() {
		// Creates a new view on every call.
		return new PartnerStatusesWidgetSettingsPanelView();
	}
}
