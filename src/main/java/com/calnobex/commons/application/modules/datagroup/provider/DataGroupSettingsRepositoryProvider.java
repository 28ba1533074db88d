/*
 * Supplies the repository that holds data-group settings, typed raw so callers pick the group
 * type.
 */
package com.calnobex.commons.application.modules.datagroup.provider;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;

public interface DataGroupSettingsRepositoryProvider {
    DataGroupSettingsRepository getDataGroupSettingsRepository();
}
