package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** The user's own keys for the search engines' and metrics services' APIs, kept with the project (none by default). */
public class SearchEnginesAPIKeys extends RecordBean {
    public SearchEnginesAPIKeys(Record parent) {
        super(parent);
    }

    public SearchEnginesAPIKeys(Database database, Identifier identifier) {
        super(database, identifier);
    }
}
