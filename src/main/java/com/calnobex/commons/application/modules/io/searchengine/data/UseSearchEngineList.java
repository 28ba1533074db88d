package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/** The search engines a project uses. */
public class UseSearchEngineList extends RecordList<SearchEngineType> {
    /** Which engines a new project starts with. */
    public enum DefaultEngines {
        ALL_ENGINES;

        public List<SearchEngineType> getEngines() {
            return SearchEngineList.getInstance().getSearchEngineTypes();
        }
    }

    public UseSearchEngineList(Record parent, DefaultEngines defaults) {
        super(parent);
        if (defaults != null) {
            addAll(defaults.getEngines());
        }
    }

    public UseSearchEngineList(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** Adds the engines of any iterable (the choosing screens pass theirs). */
    public void addAll(Iterable<? extends SearchEngineType> types) {
        for (SearchEngineType type : types) {
            add(type);
        }
    }
}
