package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** The settings a data group has before the user chose any. */
public interface DataGroupPredefinedSettingsFactory<D extends DataGroup> {
    DataGroupSettings getPredefinedSettings(D group);
}
