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

    public SearchEngineFactor getLastRankingFactor() {
        return isEmpty() ? null : get(size() - 1);
    }
}
