package com.calnobex.linkexchange.modules.scan.controllers;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * Verifies the backlinks of the chosen prospects in a background task: on the backlink page only, or with a deep
 * scan, on the pages up to two links deep from it.
 */
public class ScanLinksDialogController extends OkCancelDialogController {
    private List<? extends IProspect> partners;
    private LocalizedCheckBox deepScanCheckBox;

    public ScanLinksDialogController() {
        super(null, new ScanStringKey("ScanLinksDialog.title"), "ScanLinksDialog");
    }

    public void setPartners(List<? extends IProspect> partners) {
        this.partners = partners;
    }

    @Override
    protected void initController() {
        deepScanCheckBox = new LocalizedCheckBox(new ScanStringKey("ScanLinksDialog.deepScan"));
        deepScanCheckBox.setSelected(true);
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel.add(deepScanCheckBox, BorderLayout.CENTER);
        getView().setContent(panel);
    }

    @Override
    protected void collectData() {
        LinkAssistantProjectService projectService =
                (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        ((LinkAssistantApplicationController) getApplicationController()).getTaskService().addVerifyBacklinkTask(projectService,
                deepScanCheckBox.isSelected() ? new Spider.UpToNDeepLinksLimit(2) : new Spider.ThisPageOnlyLimit(),
                new ArrayList<>(partners));
    }
}
