package com.calnobex.commons.application.util;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.Comparator;

/** How the values of a factor sort in a table: in their natural order, missing (null or negative) values last. */
public final class FactorComparatorFactory {

    private FactorComparatorFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Comparator<T> get(SearchEngineFactorType<?> factorType) {
        return (o1, o2) -> {
            boolean missing1 = isMissing(o1);
            boolean missing2 = isMissing(o2);
            if (missing1 || missing2) {
                return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
            }
            return o1 instanceof Comparable ? ((Comparable) o1).compareTo(o2) : String.valueOf(o1).compareTo(String.valueOf(o2));
        };
    }

    private static boolean isMissing(Object value) {
        return value == null || value instanceof Number && ((Number) value).doubleValue() < 0;
    }
}
