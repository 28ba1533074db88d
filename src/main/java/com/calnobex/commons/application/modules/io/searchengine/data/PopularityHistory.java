package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** The checked values of one factor, oldest first. */
public class PopularityHistory extends RecordList<SearchEngineFactor> {
    public PopularityHistory(Record parent) {
        super(parent);
    }

    public PopularityHistory(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** A value added is a change of the map that holds the history. */
    @Override
    protected void fireRecordCreated(Object item, int index) {
        super.fireRecordCreated(item, index);
        if (getParent() instanceof PopularityHistoryMap) {
            ((PopularityHistoryMap) getParent()).historyChanged();
        }
    }

    public SearchEngineFactor getLastRankingFactor() {
        return isEmpty() ? null : get(size() - 1);
    }
}
