/*
 * Holds the research wizard's shared state and serves it to the pages through
 * ProspectResearchProvider: the method, search-engine and URL settings, handling settings,
 * submission forms, status, tags and the task creator that a method's page registers. Changing the
 * method discards everything tied to the previous method, but status and tags survive. On Finish,
 * collectData hands the project service, handling settings, status and tags to the registered
 * creator. Without a creator, Finish starts nothing.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.prospects.data.SearchEngineProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.UrlProspectSettings;
import com.calnobex.linkexchange.modules.prospects.data.UrlScope;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectResearchProvider;
import com.calnobex.linkexchange.modules.prospects.util.ProspectResearchTaskCreator;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Collections;
import java.util.List;

/**
 * The prospects research wizard: the research method, its keywords or site, the status and tags of the found
 * prospects and (expert options) what to fetch for them. Finish starts the research task the method's page prepared.
 * The link-submission forms are all offered, taken when the forms' page first asks for them.
 */
public class ProspectResearchDialogController extends WizardDialogController implements ProspectResearchProvider {
    private ProspectResearchMethod researchMethod;
    private ProspectHandlingSettings handlingSettings;
    private SearchEngineProspectSettings searchEngineSettings;
    private UrlProspectSettings urlSettings;
    private AutoCompleteFormDescription[] autoCompleteFormDescriptions;
    private ProspectResearchTaskCreator taskCreator;
    private Status status;
    private List<String> tags;

    public ProspectResearchDialogController() {
        // The wizard opens on the method-choice page; the title key and the name string are passed
        // to the wizard base.
        super(ChooseProspectResearchMethodWizardPanelController.class, new LinkAssistantStringKey("ProspectResearchDialog.title"),
                "ProspectResearchDialog");
    }

    @Override
    protected void refreshData() {
        // Each refresh restarts on guest posting with fresh settings. Status and tags keep their
        // values, since initSettings does not touch them.
        researchMethod = ProspectResearchMethod.GUEST_POSTING;
        initSettings();
    }

    private void initSettings() {
        // Clearing the creator means a page must register a new one for the current method before
        // Finish can start anything.
        taskCreator = null;
        handlingSettings = new ProspectHandlingSettings(false, true, true);
        searchEngineSettings = new SearchEngineProspectSettings(null, Collections.emptyList(), Collections.emptyList());
        urlSettings = new UrlProspectSettings(null, UrlScope.DOMAIN_WITH_SUBDOMAINS);
        // Null marks the forms as not loaded, so the next getAutoCompleteFormDescriptions call
        // fetches all available forms again.
        autoCompleteFormDescriptions = null;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(SCALED_800_X_600);
    }

    @Override
    protected void collectData() {
        if (taskCreator != null) {
            // The generic project service is cast to the link-assistant service that the creator
            // takes. Status and tags are passed as the pages last set them, and they stay null if
            // no page set them.
            taskCreator.create((LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService(),
                    handlingSettings, status, tags);
        }
    }

    @Override
    public ProspectResearchMethod getResearchMethod() {
        return researchMethod;
    }

    @Override
    public void setResearchMethod(ProspectResearchMethod researchMethod) {
        // Only a real change resets the settings, so going back and keeping the same method
        // preserves what later pages entered. For example, GUEST_POSTING to FORUMS replaces the
        // search-engine and URL settings and drops the creator, while GUEST_POSTING to
        // GUEST_POSTING changes nothing.
        if (this.researchMethod != researchMethod) {
            initSettings();
            this.researchMethod = researchMethod;
        }
    }

    @Override
    public SearchEngineProspectSettings getSearchEngineProspectSettings() {
        return searchEngineSettings;
    }

    @Override
    public UrlProspectSettings getUrlProspectSettings() {
        return urlSettings;
    }

    @Override
    public AutoCompleteFormDescription[] getAutoCompleteFormDescriptions() {
        // The forms are loaded lazily and cached. If a page sets null, every available form is
        // reloaded on the next call.
        if (autoCompleteFormDescriptions == null) {
            autoCompleteFormDescriptions = AutoCompleteFormDescription.getAvailableFormsDescription();
        }
        return autoCompleteFormDescriptions;
    }

    @Override
    public void setAutoCompleteFormDescriptions(AutoCompleteFormDescription[] autoCompleteFormDescriptions) {
        this.autoCompleteFormDescriptions = autoCompleteFormDescriptions;
    }

    @Override
    public void setProspectResearchOperationCreator(ProspectResearchTaskCreator taskCreator) {
        this.taskCreator = taskCreator;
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
        this.status = status;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
