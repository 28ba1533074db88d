/*
 * Project-scoped event that carries the FeedFilter just applied to the feed table; setFeedFilter
 * publishes it with the caller's filter instance after storing it.
 */
package com.calnobex.linkexchange.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FeedFilter;

public class FeedTableFilterChangedEvent extends ProjectEvent {

    private final FeedFilter filter;

    public FeedTableFilterChangedEvent(Object source, ProjectId projectId, FeedFilter filter) {
        super(source, projectId);
        this.filter = filter;
    }

    public FeedFilter getFilter() {
        return filter;
    }
}
