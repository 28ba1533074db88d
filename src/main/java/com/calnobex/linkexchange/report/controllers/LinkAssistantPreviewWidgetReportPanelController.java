/*
 * Preview panel for widget reports. It gives the common preview logic the class of its split-pane
 * child. When that logic asks for defaults, it builds the initial widget list with
 * DefaultWidgetReports from the application's report parameters.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.linkexchange.report.DefaultWidgetReports;

import java.util.List;

public class LinkAssistantPreviewWidgetReportPanelController extends CommonPreviewWidgetReportPanelController<LinkAssistantWidgetReportSplitPaneController>{

	public LinkAssistantPreviewWidgetReportPanelController() {
		super(LinkAssistantWidgetReportSplitPaneController.class);
	}
	
	@Override
	protected List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
		// Both casts assume the application controller is a ReportApplicationControllerImpl whose
		// parameters are ReportApplicationParameters. Any other controller or parameter type fails
		// here with a ClassCastException.
		ReportApplicationParameters params = (ReportApplicationParameters) ((ReportApplicationControllerImpl) this.getApplicationController()).getParameters();
		return new DefaultWidgetReports(params).createDefaultWidgetReportSettings();
	}
}
