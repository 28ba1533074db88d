package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;

/** How the prospecting feed is shown: feed or table mode and its filter. */
public class ProspectingWorkspaceData extends RecordBean {
    private static final ModifiableField<ProspectingWorkspaceData, FeedFilterBean> FEED_FILTER = new ModifiableField<>("feedFilter", ProspectingWorkspaceData.class, FeedFilterBean.class);
    private static final BooleanValueField<ProspectingWorkspaceData> FEED_MODE = new BooleanValueField<>("feedMode", ProspectingWorkspaceData.class, true);

    public ProspectingWorkspaceData(Database database, Identifier id) {
        super(database, id);
    }

    public ProspectingWorkspaceData(Record parent) {
        super(parent);
        set(FEED_FILTER, new FeedFilterBean(this));
    }

    public FeedFilterBean getFeedFilter() {
        return get(FEED_FILTER);
    }

    public boolean isFeedMode() {
        return get(FEED_MODE);
    }

    public void setFeedMode(boolean feedMode) {
        set(FEED_MODE, feedMode);
    }
}
