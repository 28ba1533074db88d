/*
 * Split pane controller for the widget report. It passes the
 * LinkAssistantWidgetReportTaskIsRunningCardController class to the common split pane superclass.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportSplitPaneController;

public class LinkAssistantWidgetReportSplitPaneController extends CommonWidgetReportSplitPaneController<LinkAssistantWidgetReportTaskIsRunningCardController> {

	public LinkAssistantWidgetReportSplitPaneController() {
		super(LinkAssistantWidgetReportTaskIsRunningCardController.class);
	}
}
