/*
 * Serves one search method's settings from its stored bean. The main settings pass through the
 * method's converter in both directions, and the tags of the additional settings are copied
 * between the model and the stored list. The filter settings are only read.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FilterSettings;
import com.calnobex.linkexchange.data.prospecting.ProspectingMethodStorageSettings;
import com.calnobex.linkexchange.data.prospecting.TagList;
import com.calnobex.linkexchange.util.DataConverter;
import com.calnobex.linkexchange.util.FilterSettingsDataConverter;

import java.util.ArrayList;

/** The settings of one search method, read from and written to its stored bean through the method's converter. */
public class ProspectingMethodServiceImpl<S, T extends ProspectingMethodStorageSettings> implements ProspectingMethodService<S> {
    private final T storage;
    private final DataConverter<S, T> converter;

    public ProspectingMethodServiceImpl(T storage, DataConverter<S, T> converter) {
        this.storage = storage;
        this.converter = converter;
    }

    @Override
    public S getSettings() {
        return converter.toModel(storage);
    }

    @Override
    public void saveSettings(S settings) {
        converter.toStorage(settings, storage);
    }

    @Override
    public AdditionalSettings getAdditionalSettings() {
        AdditionalSettings settings = new AdditionalSettings();
        // The tags are copied into a new list, so changes to the returned model don't reach the
        // stored list.
        settings.setTags(new ArrayList<>(storage.getAdditionalSettings().getTagList().getList()));
        return settings;
    }

    @Override
    public void saveAdditionalSettings(AdditionalSettings settings) {
        TagList tags = storage.getAdditionalSettings().getTagList();
        // Clearing first makes the save replace the stored tags rather than add to them, so
        // duplicates don't pile up across saves.
        tags.clear();
        tags.addAll(settings.getTags());
    }

    @Override
    public FilterSettings getFilterSettings() {
        return new FilterSettingsDataConverter().toModel(storage.getFilterSettings());
    }
}
