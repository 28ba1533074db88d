package com.calnobex.commons.application.modules.datagroup.data.settings.converter;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Describes a data group's settings in one line. */
public interface DataGroupSettingsToStringConverter<S extends DataGroupSettings> {
    String convertToString(S settings);
}
