package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** Visits from social networks, as the analytics service counts them (no values until it is asked). */
public class GASocialVisitsMap extends RecordBean {
    public GASocialVisitsMap(Record parent) {
        super(parent);
    }

    public GASocialVisitsMap(Database database, Identifier identifier) {
        super(database, identifier);
    }
}
