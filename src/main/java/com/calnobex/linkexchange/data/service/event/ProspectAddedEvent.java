/*
 * Project-scoped event carrying the prospects that were added; unlike the other prospect events,
 * its constructor takes the collection first and the source second.
 */
package com.calnobex.linkexchange.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;

import java.util.Collection;

public class ProspectAddedEvent extends ProjectEvent {

    private final Collection<Prospect> prospects;

    public ProspectAddedEvent(Collection<Prospect> prospects, Object source, ProjectId projectId) {
        super(source, projectId);
        this.prospects = prospects;
    }

    public Collection<Prospect> getProspects() {
        return prospects;
    }
}
