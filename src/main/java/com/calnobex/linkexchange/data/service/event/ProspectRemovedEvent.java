/*
 * Project-scoped event listing the prospects removed, identified by their URLs rather than by
 * Prospect objects.
 */
package com.calnobex.linkexchange.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Collection;

public class ProspectRemovedEvent extends ProjectEvent {

    private final Collection<UnicodeURL> removed;

    public ProspectRemovedEvent(Object source, ProjectId projectId, Collection<UnicodeURL> removed) {
        super(source, projectId);
        this.removed = removed;
    }

    public Collection<UnicodeURL> getRemoved() {
        return removed;
    }
}
