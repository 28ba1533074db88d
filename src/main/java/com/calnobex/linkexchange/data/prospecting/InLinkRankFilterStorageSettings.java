/*
 * Binds the shared metric range filter record to Integer bounds for the InLink Rank and adds no
 * fields; MetricFilterMap creates one and returns it for the IN_LINK_RANK key.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;

/** The stored range filter on the InLink Rank. */
public class InLinkRankFilterStorageSettings extends MetricFilterStorageSettings<Integer> {
    public InLinkRankFilterStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public InLinkRankFilterStorageSettings(Record parent) {
        super(parent);
    }
}
