package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.data.table.api.ICompositeFilter;

/** Gives the row filter of the active workspace (null when none). */
public interface FilterProvider {
    ICompositeFilter getFilter();
}
