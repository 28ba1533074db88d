/*
 * Holds the state of an update of data groups: the chosen groups, whether the selected records or
 * all records in the workspace are used, and per-group settings that take the place of the
 * project's. Child panels read and write this state through the DataGroupsProvider and
 * DataGroupSettingsRepositoryProvider interfaces and the entities-group accessors.
 * getDataGroupSettingsRepository combines the overrides with the project's stored settings, and
 * getEntities asks an EntitiesProvider for the records.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asks which data groups to update, on which records, with which settings. Settings changed here (or given with
 * {@link #addOverrideSetting}) take the place of the project's for this update.
 */
public abstract class UpdateDataGroupsDialogController<E, D extends DataGroup> extends OkCancelDialogController
        implements DataGroupsProvider<D>, DataGroupSettingsRepositoryProvider {
    private final Class<? extends PresentationController> contentClass;
    /**
     * Keyed by group; a second override for the same group replaces the first.
     */
    private final Map<D, DataGroupSettings> overrides = new HashMap<>();
    private Set<D> dataGroups = new LinkedHashSet<>();
    /**
     * The update starts on the selected records.
     */
    private EntitiesGroup entitiesGroup = EntitiesGroup.SELECTED;

    protected UpdateDataGroupsDialogController(Class<? extends PresentationController> contentClass, StringKey infoKey, StringKey title) {
        super(infoKey, title, "UpdateDataGroupsDialog");
        this.contentClass = contentClass;
    }

    @Override
    protected void initController() {
        setContentPane(contentClass);
    }

    @Override
    public Set<D> getDataGroups() {
        return dataGroups;
    }

    @Override
    public void setDataGroups(Set<D> dataGroups) {
        // Copied so that later additions by addOverrideSetting do not touch the caller's set;
        // insertion order is kept.
        this.dataGroups = new LinkedHashSet<>(dataGroups);
    }

    public EntitiesGroup getEntitiesGroup() {
        return entitiesGroup;
    }

    public void setEntitiesGroup(EntitiesGroup entitiesGroup) {
        this.entitiesGroup = entitiesGroup;
    }

    /** Updates the group with these settings (and chooses it). */
    public void addOverrideSetting(D group, DataGroupSettings settings) {
        overrides.put(group, settings);
        // Adding a group that is already chosen changes nothing, because dataGroups is a set.
        dataGroups.add(group);
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataGroupSettingsRepository<D> getDataGroupSettingsRepository() {
        ProjectInfoProvider<?> projectProvider = getProvider(ProjectInfoProvider.class);
        // Without a provider, or with a project that is not a WebProject, every group falls back
        // to null settings.
        DataGroupSettingsRepository<D> project = projectProvider != null && projectProvider.getProject() instanceof WebProject
                ? new ProjectDataGroupSettingsRepository<>((WebProject) projectProvider.getProject()) : group -> null;
        // An override wins even when the project has settings for that group. The lambda reads the
        // live overrides map, so overrides added later are also seen through this repository.
        return group -> overrides.containsKey(group) ? (SelectableDataGroupSettings) overrides.get(group) : project.getSettings(group);
    }

    /** The records to update: the selected ones or all in the table's workspace. */
    @SuppressWarnings("unchecked")
    public List<E> getEntities() {
        EntitiesProvider<E> provider = getProvider(EntitiesProvider.class);
        // Returns an empty list when no provider is found; otherwise the provider is asked with
        // the current entities group.
        return provider == null ? Collections.emptyList() : provider.getEntities(entitiesGroup);
    }
}
