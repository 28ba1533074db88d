/*
 * Picks, for a data group, the converter that describes its settings in one line; the caller
 * chooses the settings type.
 */
package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter;

public interface DataGroupDescriptionBuilderFactory<D extends DataGroup> {
    <S extends DataGroupSettings> DataGroupSettingsToStringConverter<S> getDataGroupDescriptionBuilder(D group);
}
