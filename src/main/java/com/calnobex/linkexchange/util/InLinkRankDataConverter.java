/*
 * Copies in-link-rank filter settings (enabled flag, left value and right value) between the
 * storage object and the model object.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.data.model.prospecting.filtering.InLinkRankFilterSettings;
import com.calnobex.linkexchange.data.prospecting.InLinkRankFilterStorageSettings;

public class InLinkRankDataConverter implements DataConverter<InLinkRankFilterSettings, InLinkRankFilterStorageSettings> {

    public InLinkRankDataConverter() {
    }

    @Override
    public InLinkRankFilterSettings toModel(final InLinkRankFilterStorageSettings storageSettings) {
        // Builds a new model through its three-argument constructor, in the order enabled, left,
        // right.
        return new InLinkRankFilterSettings(storageSettings.isEnabled(), storageSettings.getLeftValue(), storageSettings.getRightValue());
    }

    @Override
    public void toStorage(final InLinkRankFilterSettings metricFilterSettings, final InLinkRankFilterStorageSettings storageSettings) {
        // Changes the given storage object in place, so the caller must pass an existing, non-null
        // instance.
        storageSettings.setEnabled(metricFilterSettings.isEnabled());
        storageSettings.setLeftValue(metricFilterSettings.getLeftValue());
        storageSettings.setRightValue(metricFilterSettings.getRightValue());
    }

}
