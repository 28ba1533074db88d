/*
 * Report panel that records the current project when its report binder is created, and later asks
 * the application controller for a report generator built for that project.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController$ReportBinder;
import com.calnobex.commons.application.modules.report.controllers.ReportPanelController;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.linkexchange.data.LinkAssistantProject;

public class LinkAssistantReportPanelController extends ReportPanelController {

    private LinkAssistantProject project;

    protected AbstractReportPanelController$ReportBinder addModifyListener(ReportApplicationData reportApplicationData, ReportProjectData reportProjectData) {
        // The project is captured here and not in createReportGenerator, so createReportGenerator
        // relies on this method having run first; until then it passes null.
        project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
        return new LinkAssistantReportBinder(this, reportApplicationData, reportProjectData);
    }

    @Override
    public void showReportTemplates() {
    }

    public ReportGenerator createReportGenerator() {
        LinkAssistantApplicationController ac = (LinkAssistantApplicationController) getApplicationController();
        return ac.getReportGenerator(project);
    }

    /**
     * Static package-private accessor for the private project field, with the controller passed in
     * explicitly.
     */
    static LinkAssistantProject getProject(LinkAssistantReportPanelController controller) {
        return controller.project;
    }
}
