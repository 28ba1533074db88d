/*
 * Gives the validators to run on a data group's settings before its update; empty() gives a
 * factory that returns an empty list for every group.
 */
package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Collections;
import java.util.List;

public interface DataGroupSettingsValidatorFactory<D extends DataGroup> {
    List<DataGroupSettingsValidator<? extends DataGroupSettings>> getDataGroupSettingsValidators(D group);

    /** No checks. */
    static <D extends DataGroup> DataGroupSettingsValidatorFactory<D> empty() {
        return group -> Collections.emptyList();
    }
}
