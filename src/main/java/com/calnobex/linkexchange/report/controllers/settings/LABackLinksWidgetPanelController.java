/*
 * Settings panel for the backlinks widget. It gives the filtered-table settings superclass every
 * constant of LABackLinksWidgetSettings' Column and Filter enums as the columns and filters to
 * offer.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.table.FilteredTableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;
import com.calnobex.linkexchange.report.settings.LABackLinksWidgetSettings;

public class LABackLinksWidgetPanelController extends FilteredTableWidgetSettingsPanelController {

    @Override
    protected WidgetColumn[] getAvailableColumns() {
        // values() returns a fresh array on each call, so a caller may modify it without affecting
        // the enum.
        return LABackLinksWidgetSettings.Column.values();
    }

    @Override
    public WidgetFilterSettingsId[] getAvailableFilters() {
        return LABackLinksWidgetSettings.Filter.values();
    }
}
