package com.calnobex.commons.application.views.viewsets;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The toolbar button that opens the filter menu of the workspace. */
public class FilterLayoutItem {

    private final LocalizedButton filterButton = new LocalizedButton(new CommonsStringKey("Filter"));

    public LocalizedButton getFilterButton() {
        return filterButton;
    }
}
