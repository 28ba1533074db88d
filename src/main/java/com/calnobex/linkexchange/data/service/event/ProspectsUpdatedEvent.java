/*
 * Project-scoped event carrying the collection of prospects whose data changed, so listeners can
 * refresh only those entries.
 */
package com.calnobex.linkexchange.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Collection;

public class ProspectsUpdatedEvent extends ProjectEvent {

    /**
     * Holds the collection reference passed to the constructor, so it is shared with the publisher
     * and not copied.
     */
    private final Collection<Prospect> prospects;
    // shared static state read by other classes
    private static int state;

    static {
        if (getState() != 0) {
            setState(54);
        }
    }

    public ProspectsUpdatedEvent(Object source, ProjectId projectId, Collection<Prospect> prospects) {
        super(source, projectId);
        int current = defaultState();
        this.prospects = prospects;
        if (LinkAssistantStringKey.getFlags() == null) {
            current++;
            setState(current);
        }
    }

    public Collection<Prospect> getProspects() {
        return prospects;
    }

    public static void setState(int state) {
        ProspectsUpdatedEvent.state = state;
    }

    public static int getState() {
        return state;
    }

    public static int defaultState() {
        if (getState() == 0) {
            return 111;
        }
        return 0;
    }
}
