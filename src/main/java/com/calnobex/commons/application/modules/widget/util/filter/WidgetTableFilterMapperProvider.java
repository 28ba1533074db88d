package com.calnobex.commons.application.modules.widget.util.filter;

/** Gives the filters mapper of the report's table widgets. */
public interface WidgetTableFilterMapperProvider {

    WidgetTableFiltersMapper getMapper();
}
