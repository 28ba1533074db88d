package com.calnobex.commons.application.modules.widget.util.filter;

import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;

import java.util.function.Function;

/** Gives the value a table widget's filter looks at in a row, or null when the filter does not apply to the rows. */
public interface WidgetTableFiltersMapper {

    <T> Function<? super T, ?> getValueExtractor(Class<T> recordClass, WidgetFilterSettingsId filterId);
}
