/*
 * Keeps the rows that pass every applicable filter: for each filter, accepts asks the mapper for
 * an extractor, and the row's extracted value must contain the filter's text, ignoring case.
 */
package com.calnobex.commons.application.modules.widget.util.filter;

import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** Filters a table widget's rows: a row stays when each filter's value of it contains the filter's text. */
public class WidgetCommonTableFiltersMapper {

    public static <T> List<T> filter(Object service, Class<T> recordClass, List<T> records,
            Map<WidgetFilterSettingsId, String> filter, WidgetTableFiltersMapper mapper) {
        // With nothing to apply, the given list itself is returned; otherwise a new list is built.
        if (filter == null || filter.isEmpty() || mapper == null) {
            return records;
        }
        List<T> result = new ArrayList<>();
        for (T record : records) {
            if (accepts(recordClass, record, filter, mapper)) {
                result.add(record);
            }
        }
        return result;
    }

    private static <T> boolean accepts(Class<T> recordClass, T record, Map<WidgetFilterSettingsId, String> filter, WidgetTableFiltersMapper mapper) {
        for (Map.Entry<WidgetFilterSettingsId, String> e : filter.entrySet()) {
            Function<? super T, ?> extractor = mapper.getValueExtractor(recordClass, e.getKey());
            // A filter with no extractor for this record class, or with empty text, is skipped, so
            // it never removes a row.
            if (extractor == null || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            Object value = extractor.apply(record);
            // A null value fails the filter; filter "Blog" keeps a row whose value is
            // "myblog.com".
            if (value == null || !value.toString().toLowerCase(Locale.ROOT).contains(e.getValue().toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }
}
