/*
 * Supplies the summary widget panel controller with the partner summary settings view.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.SummaryWidgetPanelController;
import com.calnobex.commons.application.modules.widget.views.SummaryWidgetPanelView;
import com.calnobex.linkexchange.report.views.PartnerSummaryWidgetSettingsPanelView;

public class PartnerSummaryWidgetSettingsPanelController extends SummaryWidgetPanelController {

	protected SummaryWidgetPanelView createSummaryWidgetPanelView() {
		// Creates a new view on every call.
		return new PartnerSummaryWidgetSettingsPanelView();
	}
	
	
}
