/*
 * Builds each prospecting service on demand over the project's stored prospecting data. Only the
 * workspace service is given the event publisher.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.data.prospecting.ProspectingData;
import com.calnobex.linkexchange.util.AdvancedSearchDataConverter;
import com.calnobex.linkexchange.util.TopTopicCompetitorsDataConverter;

/** The prospecting services over the project's stored prospecting data. */
public class ProspectingServiceImpl implements ProspectingService {
    private final ProspectingData data;
    private final ProjectEventPublisher eventPublisher;

    public ProspectingServiceImpl(ProspectingData data, ProjectEventPublisher eventPublisher) {
        this.data = data;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public ProspectingWorkspaceService getWorkspaceService() {
        // A new service object is made on every call; callers share state only through the stored
        // data it wraps.
        return new ProspectingWorkspaceServiceImpl(data.getWorkspaceData(), eventPublisher);
    }

    @Override
    public ProspectingMethodService<NicheCompetitorsSettings> getTopTopicCompetitorsService() {
        // Pairs the stored topic competitors settings with the converter that turns them into the
        // niche competitors model.
        return new ProspectingMethodServiceImpl<>(data.getTopTopicCompetitorsSettings(), new TopTopicCompetitorsDataConverter());
    }

    @Override
    public ProspectingMethodService<AdvancedSearchSettings> getTopGuestPostingService() {
        // Guest posting settings use the advanced search converter and model.
        return new ProspectingMethodServiceImpl<>(data.getTopGuestPostingSettings(), new AdvancedSearchDataConverter());
    }
}
