package com.calnobex.commons.application.util;

import com.calnobex.commons.data.field.Field;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Record helpers. */
public final class RecordUtil {
    private RecordUtil() {
    }

    /** A copy of the records sorted by the field's values (comparable values; empty ones first). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R> List<R> sort(List<R> records, Field<R, ?> field) {
        List<R> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing(r -> (Comparable) field.getObject(r), Comparator.nullsFirst(Comparator.naturalOrder())));
        return sorted;
    }
}
