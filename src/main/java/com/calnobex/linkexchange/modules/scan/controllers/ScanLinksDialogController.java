package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Verifies the backlinks of the chosen prospects in a background task: on the backlink page only, or with a deep
 * scan, on the pages up to two links deep from it. Its page also says what to do with the prospects whose check
 * finds no followed link back, which is done when the task's results are in.
 */
public class ScanLinksDialogController extends WizardDialogController {
    private List<? extends IProspect> partners;

    public ScanLinksDialogController() {
        super(ScanLinksPropertiesPanelController.class, new ScanStringKey("ScanLinksDialog.title"), "ScanLinksDialog");
    }

    public void setPartners(List<? extends IProspect> partners) {
        this.partners = partners;
    }

    @SuppressWarnings("unchecked")
    public List<Partner> getPartners() {
        return (List<Partner>) partners;
    }

    @Override
    protected void collectData() {
        ScanLinksPropertiesPanelController page = (ScanLinksPropertiesPanelController) getCurrentController();
        LinkAssistantProjectService projectService =
                (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        ((LinkAssistantApplicationController) getApplicationController()).getTaskService().addVerifyBacklinkTask(projectService,
                page.isDeepScan() ? new Spider.UpToNDeepLinksLimit(2) : new Spider.ThisPageOnlyLimit(),
                new ArrayList<>(partners), page::applyToUnscannedPartners);
    }
}
