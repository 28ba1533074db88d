/*
 * Stores one range filter record per metric in three typed fields and lets callers pick one by
 * MetricWrappedStorageKey. A map built under a parent record creates all three filters with itself
 * as their parent. Each subclass fixes its bounds as Integer or Long, so the lookup returns a
 * wildcard type.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored metric range filters of a prospecting search, one by metric. */
public class MetricFilterMap extends RecordBean {
    private static final ModifiableField<MetricFilterMap, DomainInLinkRankFilterStorageSettings> DOMAIN_IN_LINK_RANK = new ModifiableField<>("domainInLinkRank", MetricFilterMap.class, DomainInLinkRankFilterStorageSettings.class);
    private static final ModifiableField<MetricFilterMap, InLinkRankFilterStorageSettings> IN_LINK_RANK = new ModifiableField<>("inLinkRank", MetricFilterMap.class, InLinkRankFilterStorageSettings.class);
    private static final ModifiableField<MetricFilterMap, OrganicTrafficFilterStorageSettings> ORGANIC_TRAFFIC = new ModifiableField<>("organicTraffic", MetricFilterMap.class, OrganicTrafficFilterStorageSettings.class);

    public MetricFilterMap(Database database, Identifier id) {
        super(database, id);
    }

    public MetricFilterMap(Record parent) {
        super(parent);
        set(DOMAIN_IN_LINK_RANK, new DomainInLinkRankFilterStorageSettings(this));
        set(IN_LINK_RANK, new InLinkRankFilterStorageSettings(this));
        set(ORGANIC_TRAFFIC, new OrganicTrafficFilterStorageSettings(this));
    }

    /**
     * Switches on the key. The domain in-link rank and in-link rank keys go to their own fields,
     * and every other key falls to the default branch; among the enum's three constants, that is
     * only ORGANIC_TRAFFIC. A constant added to the enum would also land on organic traffic. A
     * null key throws NullPointerException at the switch.
     */
    public MetricFilterStorageSettings<?> get(MetricWrappedStorageKey key) {
        switch (key) {
            case DOMAIN_IN_LINK_RANK:
                return get(DOMAIN_IN_LINK_RANK);
            case IN_LINK_RANK:
                return get(IN_LINK_RANK);
            default:
                return get(ORGANIC_TRAFFIC);
        }
    }
}
