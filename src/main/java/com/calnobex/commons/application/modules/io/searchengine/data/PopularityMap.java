/*
 * Holds the latest SearchEngineFactor of each factor type, keyed by the type's string in a lazily
 * created LinkedHashMap stored as the FACTORS field. put stamps the factor with its type before
 * storing it, so a factor's own type key always matches its map key, and a second put for the same
 * key replaces the first. The Moz getters read the Moz authority factor's value and round it.
 * keySet turns stored keys back into FactorType objects through the SearchEngineFactorsList
 * registry.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.factors.FactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.IMozAuthorityResult;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The last checked value of each factor of a page or site. */
public class PopularityMap extends RecordBean implements IPopularityMap {
    /**
     * Maps a factor type's string key to the latest factor of that type, in insertion order.
     */
    private static final ModifiableField<PopularityMap, LinkedHashMap> FACTORS = new ModifiableField<>("factors", PopularityMap.class, LinkedHashMap.class);

    public PopularityMap(Record parent) {
        super(parent);
        set(FACTORS, new LinkedHashMap<String, SearchEngineFactor>());
    }

    /**
     * No map is stored here, so factors() creates one on first access.
     */
    public PopularityMap(Database database, Identifier identifier) {
        super(database, identifier);
    }

    @SuppressWarnings("unchecked")
    private Map<String, SearchEngineFactor> factors() {
        LinkedHashMap map = get(FACTORS);
        if (map == null) {
            map = new LinkedHashMap();
            set(FACTORS, map);
        }
        return map;
    }

    public void put(FactorType<?> type, SearchEngineFactor factor) {
        // Sets the factor's type before storing it, so getFactorType on the stored factor resolves
        // to the same key used in the map.
        factor.setFactorType(type);
        factors().put(type.getType(), factor);
    }

    @Override
    public SearchEngineFactor getFactor(FactorType<?> type) {
        return factors().get(type.getType());
    }

    /** The Moz page authority, rounded; null while unchecked. */
    public Integer getMozPageAuthority() {
        IMozAuthorityResult moz = mozAuthority();
        // Math.round rounds half up before the cast, so 34.5 gives 35 and 34.49 gives 34.
        return moz == null ? null : (int) Math.round(moz.getPageAuthority());
    }

    /** The Moz domain authority, rounded; null while unchecked. */
    public Integer getMozDomainAuthority() {
        IMozAuthorityResult moz = mozAuthority();
        return moz == null ? null : (int) Math.round(moz.getDomainAuthority());
    }

    private IMozAuthorityResult mozAuthority() {
        SearchEngineFactor factor = getFactor(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
        // The Moz factor's value must be an IMozAuthorityResult; a value of another type throws
        // ClassCastException here.
        return factor == null ? null : (IMozAuthorityResult) factor.getFactorValue();
    }

    public Set<FactorType> keySet() {
        Set<FactorType> types = new LinkedHashSet<>();
        for (String key : factors().keySet()) {
            // A key the registry does not resolve is dropped, so the set can be smaller than the
            // stored map; the remaining types keep storage order.
            FactorType type = SearchEngineFactorsList.getInstance().getPopularityAnalyzerType(key);
            if (type != null) {
                types.add(type);
            }
        }
        return types;
    }
}
