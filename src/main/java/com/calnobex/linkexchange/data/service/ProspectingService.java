/*
 * Gives the project's prospecting services: the workspace layout and filter, and the settings of
 * the topic competitors and guest posting searches.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;

/** The project's prospecting services. */
public interface ProspectingService {
    ProspectingWorkspaceService getWorkspaceService();

    ProspectingMethodService<NicheCompetitorsSettings> getTopTopicCompetitorsService();

    ProspectingMethodService<AdvancedSearchSettings> getTopGuestPostingService();
}
