/*
 * Reads one ranking factor's value from a record's FactorStorage, null when the record has none
 * for that type, and orders such values naturally with null before any value.
 */
package com.calnobex.commons.application.modules.widget.util.extractor;

import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.FactorType;

/** The value of one ranking factor of a record (null when it was not checked); values sort naturally, nulls first. */
public class FactorValueExtractor<F extends Comparable, R extends FactorStorage> implements ComparableExtractor<F, R> {
    private final FactorType<?> factorType;

    public FactorValueExtractor(FactorType<?> factorType) {
        this.factorType = factorType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public F extract(R obj) {
        // The raw cast lets the wildcard factor type be passed.
        ISearchEngineFactor<?> factor = obj.getRankingFactor((FactorType) factorType);
        return factor == null ? null : (F) factor.getFactorValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(F o1, F o2) {
        if (o1 == null || o2 == null) {
            // compare(null, 5) is -1, compare(5, null) is 1, and two nulls are equal.
            return o1 == null ? (o2 == null ? 0 : -1) : 1;
        }
        return o1.compareTo(o2);
    }
}
