/*
 * Base of the topic-competitor search pages. A subclass supplies the method service that stores
 * its NicheCompetitorsSettings. applyProspectingSettings passes a method, its settings, the
 * filters and the additional settings to the application's task service as one find-prospects
 * task. The project and the server lock manager sent with that task come from providers looked up
 * through getNotNullProvider. The application controller must be a
 * LinkAssistantApplicationController for the cast to hold.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.nicheCompetitors;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingMethodService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.LockManagerProvider;

/** A page of a competitors search method: it keeps the method's settings and starts its search. */
public abstract class AbstractNicheCompetitorsProspectResearchController extends PanelController {

    /**
     * Each concrete page returns the service that holds the settings of its own search method.
     */
    protected abstract ProspectingMethodService<NicheCompetitorsSettings> getService();

    protected LinkAssistantProjectService getProject() {
        // The cast assumes the provider's project service is a LinkAssistantProjectService; any
        // other type fails with a ClassCastException.
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    /** Starts the search of the method with the settings. */
    protected void applyProspectingSettings(ProspectingSearchMethod method, NicheCompetitorsSettings settings,
                                            FilterSettings filterSettings, AdditionalSettings additionalSettings) {
        ((LinkAssistantApplicationController) getApplicationController()).getTaskService().addFindProspectsTask(getProject(),
                getNotNullProvider(LockManagerProvider.class).getServerLockManager(), method, settings, filterSettings, additionalSettings);
    }
}
