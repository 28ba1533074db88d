/*
 * Keeps the project's prospect domain data as a HashMap from host to ProspectDomainDataBean in a
 * single record field. Lookup, on-demand creation and clearing all go through getMap.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.HashMap;
import java.util.Map;

/** The project's prospect domain data, by host. */
public class ProspectDomainDataMap extends RecordBean {
    /**
     * Declared with the raw HashMap class, so getMap casts it to the typed map through an
     * unchecked cast.
     */
    private static final ModifiableField<ProspectDomainDataMap, HashMap> MAP = new ModifiableField<>("map", ProspectDomainDataMap.class, HashMap.class);

    public ProspectDomainDataMap(Database database, Identifier id) {
        super(database, id);
    }

    public ProspectDomainDataMap(Record parent) {
        super(parent);
        set(MAP, new HashMap<String, ProspectDomainDataBean>());
    }

    @SuppressWarnings("unchecked")
    public Map<String, ProspectDomainDataBean> getMap() {
        return get(MAP);
    }

    /**
     * Returns null for an unknown host, as HashMap.get does; use getOrCreate when an entry must
     * exist.
     */
    public ProspectDomainDataBean get(String host) {
        return getMap().get(host);
    }

    /**
     * computeIfAbsent adds a new bean only when the host has no entry, so two calls for the same
     * host return the same bean. Each new bean gets this map as its parent record.
     */
    public ProspectDomainDataBean getOrCreate(String host) {
        return getMap().computeIfAbsent(host, h -> new ProspectDomainDataBean(this));
    }

    public void clear() {
        getMap().clear();
    }
}
