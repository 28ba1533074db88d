/*
 * Runs a wizard that takes the outgoing links of a shown page as prospects. The panel reads and
 * writes status and tags through this controller's provider methods, and refreshData sets the
 * handling settings. collectData then queues the harvest task with everything gathered.
 */
package com.calnobex.linkexchange.modules.browser.controllers;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospects.controllers.research.ResearchProspectStatusAndTagsWizardPanelController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectStatusAndTagsSettingsProvider;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectsHandlingSettingsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the outgoing URLs of the page shown as prospects: asks their status and tags (and, with expert options, what to
 * fetch for them), then harvests them in a task.
 */
public class HarvestWizardDialogController extends WizardDialogController implements ProspectStatusAndTagsSettingsProvider,
        ProspectsHandlingSettingsProvider {
    /**
     * Set by the caller before the wizard finishes; handed to the task as its result token.
     */
    private String page;
    private UnicodeURL sourceUrl;
    private Status status;
    /**
     * Starts empty, so a harvest without chosen tags passes an empty list, not null.
     */
    private List<String> tags = new ArrayList<>();
    private ProspectHandlingSettings handlingSettings;

    public HarvestWizardDialogController() {
        // The wizard opens on the status and tags panel.
        super(ResearchProspectStatusAndTagsWizardPanelController.class, new PartnersStringKey(""), "");
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSourceUrl(UnicodeURL sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    protected void refreshData() {
        // A fresh object is made on every refresh. collectData needs it set, since it is wrapped
        // in the import settings.
        handlingSettings = new ProspectHandlingSettings(false, true, true);
    }

    @Override
    protected void collectData() {
        // Both casts assume the program's own project service and application controller; other
        // types throw ClassCastException.
        LinkAssistantProjectService projectService = (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        ((LinkAssistantApplicationController) getApplicationController()).getTaskService().addHarvestProspectsTask(projectService,
                new ImportSettings(handlingSettings), sourceUrl, page, status, tags);
    }

    @Override
    public ProspectHandlingSettings getHandlingSettings() {
        return handlingSettings;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(Status status) {
        // Status stays null until the panel sets it.
        this.status = status;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public void setTags(List<String> tags) {
        // Keeps the caller's list as given, without copying.
        this.tags = tags;
    }
}
