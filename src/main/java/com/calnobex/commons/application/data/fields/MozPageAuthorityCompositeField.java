/*
 * Computes a Double column from a record's popularity map. It finds the Moz authority factor in
 * the map and reads one number from that factor's value. The getValue hook picks which number, so
 * the domain subclass shares the lookup.
 */
package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.data.field.CalculatedField;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.IMozAuthorityResult;

/** The Moz page authority held in a record's popularity map. */
public class MozPageAuthorityCompositeField<R> extends CalculatedField<R, Double> {
    private final TypifiedField<R, PopularityMap> mapField;

    public MozPageAuthorityCompositeField(TypifiedField<R, PopularityMap> mapField) {
        this(mapField, "page_authority");
    }

    MozPageAuthorityCompositeField(TypifiedField<R, PopularityMap> mapField, String name) {
        // The key joins the map field's key, the Moz factor type and the name with dots, as in
        // mapKey.<type>.page_authority.
        super(mapField.getKey() + "." + SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE.getType() + "." + name, Double.class);
        this.mapField = mapField;
    }

    protected double getValue(IMozAuthorityResult result) {
        return result.getPageAuthority();
    }

    @Override
    public Double getObject(R record) {
        PopularityMap map = mapField.getThisField().getObject(record);
        SearchEngineFactor factor = map == null ? null : map.getFactor(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
        Object value = factor == null ? null : factor.getFactorValue();
        // Any missing step gives null rather than an exception: no map, no factor, or a value that
        // is not an IMozAuthorityResult.
        return value instanceof IMozAuthorityResult ? getValue((IMozAuthorityResult) value) : null;
    }
}
