/*
 * Exposes one factor's value from a record's PopularityMap as a read-only calculated field.
 * getObject reads the map through mapField, then the factor of factorType, and returns its value.
 * It yields null when either the map or the factor is missing. The field's key joins the map
 * field's key and the type key with a dot, so a map field "popularity" and type key "x" give
 * "popularity.x". The value class is the factor type's field type.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.data.field.CalculatedField;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.factors.FactorType;

/** The value of one factor in a record's popularity map, as a column of its own. */
public class CompositPopularityMapField<R, T extends Comparable> extends CalculatedField<R, T> {
    private final TypifiedField<R, PopularityMap> mapField;
    private final FactorType<T> factorType;

    public CompositPopularityMapField(TypifiedField<R, PopularityMap> mapField, FactorType<T> factorType) {
        // The key and the value class both come from the arguments, so two columns over the same
        // map field differ only by factor type.
        super(mapField.getKey() + "." + factorType.getType(), factorType.getFieldType());
        this.mapField = mapField;
        this.factorType = factorType;
    }

    public FactorType<T> getFactorType() {
        return factorType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getObject(R record) {
        PopularityMap map = mapField.getThisField().getObject(record);
        // A record with no map gives null instead of an exception.
        SearchEngineFactor factor = map == null ? null : map.getFactor(factorType);
        return factor == null ? null : (T) factor.getFactorValue();
    }
}
