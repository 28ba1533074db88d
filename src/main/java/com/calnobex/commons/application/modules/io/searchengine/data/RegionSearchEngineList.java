/*
 * A persisted list of search engine types. It is either attached under a parent record or opened
 * from a database by identifier, and it adds nothing to RecordList.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** The project's own (regional, custom) search engines, offered beside the known ones. */
public class RegionSearchEngineList extends RecordList<SearchEngineType> {
    public RegionSearchEngineList(Record parent) {
        super(parent);
    }

    public RegionSearchEngineList(Database database, Identifier identifier) {
        super(database, identifier);
    }
}
