/*
 * Task-is-running card for the widget report. It gives the common card superclass the
 * LinkAssistantWidgetReportPanelController class as its panel controller type.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportTaskIsRunningCardController;

public class LinkAssistantWidgetReportTaskIsRunningCardController extends CommonWidgetReportTaskIsRunningCardController<LinkAssistantWidgetReportPanelController> {

	public LinkAssistantWidgetReportTaskIsRunningCardController() {
		super(LinkAssistantWidgetReportPanelController.class);
	}
}
