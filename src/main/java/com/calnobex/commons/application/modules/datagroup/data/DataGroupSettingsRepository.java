package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

/** Where the settings of each data group are kept. */
public interface DataGroupSettingsRepository<D extends DataGroup> {
    SelectableDataGroupSettings getSettings(D group);
}
