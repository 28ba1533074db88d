/*
 * Builds, for each prospect data group, a converter that turns its settings into one
 * comma-separated line of the localized names of the selected options. Settings that are not
 * selectable give null instead of text.
 */
package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;

import java.util.List;
import java.util.stream.Collectors;

/** Describes a prospect data group's settings by the names of its chosen options. */
public class ProspectsDataGroupDescriptionBuilderFactory implements DataGroupDescriptionBuilderFactory<ProspectDataGroup> {

    @Override
    @SuppressWarnings("unchecked")
    public <S extends DataGroupSettings> DataGroupSettingsToStringConverter<S> getDataGroupDescriptionBuilder(ProspectDataGroup group) {
        // Each name is looked up under the key DataGroup.<group id>.<setting id>. For example,
        // selected settings x and y of group g give the strings of DataGroup.g.x and DataGroup.g.y
        // joined by ", ". An empty selection gives an empty string.
        return settings -> !(settings instanceof SelectableDataGroupSettings) ? null
                : ((List<DataGroupSetting<?>>) ((SelectableDataGroupSettings) settings).getSelectedDataGroupSettings()).stream()
                        .map(setting -> new CommonsStringKey("DataGroup." + group.getId() + "." + setting.id()).getString())
                        .collect(Collectors.joining(", "));
    }
}
