/*
 * Binds the shared metric range filter record to Long bounds for organic traffic; MetricFilterMap
 * returns it for the ORGANIC_TRAFFIC key and for any other key outside its two explicit cases.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;

/** The stored range filter on the organic traffic. */
public class OrganicTrafficFilterStorageSettings extends MetricFilterStorageSettings<Long> {
    public OrganicTrafficFilterStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public OrganicTrafficFilterStorageSettings(Record parent) {
        super(parent);
    }
}
