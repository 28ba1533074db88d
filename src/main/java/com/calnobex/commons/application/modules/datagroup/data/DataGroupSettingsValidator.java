package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Checks a data group's settings before an update starts; false stops it. */
public interface DataGroupSettingsValidator<S extends DataGroupSettings> {
    boolean validate(S settings);
}
