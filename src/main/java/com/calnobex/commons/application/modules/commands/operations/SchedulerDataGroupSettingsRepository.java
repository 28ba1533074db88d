package com.calnobex.commons.application.modules.commands.operations;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Map;

/** The data-group settings a scheduled command keeps in its parameters, by group id. */
public class SchedulerDataGroupSettingsRepository implements DataGroupSettingsRepository<DataGroup> {
    /** Parameter: the map of group id to the group's settings. */
    public static final String DATA_GROUP_SETTINGS_KEY = "dataGroupSettings";

    private final Map<String, Object> parameters;

    public SchedulerDataGroupSettingsRepository(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    @Override
    public SelectableDataGroupSettings getSettings(DataGroup group) {
        Map<?, ?> settings = (Map<?, ?>) parameters.get(DATA_GROUP_SETTINGS_KEY);
        return settings == null ? null : (SelectableDataGroupSettings) settings.get(group.getId());
    }
}
