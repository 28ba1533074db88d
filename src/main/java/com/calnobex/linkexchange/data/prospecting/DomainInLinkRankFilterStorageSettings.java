/*
 * Binds the shared metric range filter record to Integer bounds for the domain InLink Rank and
 * adds no fields of its own; MetricFilterMap creates one as a child and returns it for the
 * DOMAIN_IN_LINK_RANK key.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;

/** The stored range filter on the domain InLink Rank. */
public class DomainInLinkRankFilterStorageSettings extends MetricFilterStorageSettings<Integer> {
    public DomainInLinkRankFilterStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    public DomainInLinkRankFilterStorageSettings(Record parent) {
        super(parent);
    }
}
