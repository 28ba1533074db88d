/*
 * Reads each data group's settings from the web project it is given and hands them back as
 * selectable settings.
 */
package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

/** The data-group settings kept in the project. */
public class ProjectDataGroupSettingsRepository<D extends DataGroup> implements DataGroupSettingsRepository<D> {
    private final WebProject project;

    public ProjectDataGroupSettingsRepository(WebProject project) {
        this.project = project;
    }

    @Override
    public SelectableDataGroupSettings getSettings(D group) {
        // The project's value is cast, so a stored value of another settings class throws
        // ClassCastException, while null passes through.
        return (SelectableDataGroupSettings) project.getDataGroupSetting(group);
    }
}
