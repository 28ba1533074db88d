package com.calnobex.linkexchange.data.service;

import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;

/** The stored settings of one prospecting search method of a project. */
public interface ProspectingMethodService<S> {
    S getSettings();

    void saveSettings(S settings);

    AdditionalSettings getAdditionalSettings();

    void saveAdditionalSettings(AdditionalSettings settings);

    FilterSettings getFilterSettings();
}
