/*
 * Hosts the data-group selection panel of the scheduled-task wizard and, when data is collected,
 * writes the selection into the wizard's parameter map. It serves as the DataGroupsProvider and
 * the DataGroupSettingsRepositoryProvider, so the sub-controller created from panelClass reads and
 * writes the chosen groups through it. Settings are never edited here: each group's settings come
 * from the subclass's predefined-settings factory. Both the serialized group list and a map from
 * group id to settings go into the parameters.
 */
package com.calnobex.commons.application.modules.commands.controllers;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.operations.SchedulerDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskWizardDialogController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The data groups a scheduled update fetches, each with its predefined settings; they go into the scheduled task's
 * parameters.
 */
public abstract class SchedulerSelectDataGroupsContainerPanelController<P extends SelectDataGroupsPanelController<D>, D extends DataGroup>
        extends PanelController implements DataGroupsProvider<D>, DataGroupSettingsRepositoryProvider {
    private final Class<P> panelClass;
    /**
     * Keeps the order of selection; setDataGroups copies the passed set, so later changes to the
     * caller's set do not carry over.
     */
    private Set<D> dataGroups = new LinkedHashSet<>();

    protected SchedulerSelectDataGroupsContainerPanelController(Class<P> panelClass) {
        this.panelClass = panelClass;
    }

    protected abstract DataGroupPredefinedSettingsFactory<D> getDataGroupPredefinedSettingsProducer();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // The base controller creates the sub-controller from its class, and its container fills
        // the whole view.
        view.add(createSubController(panelClass).getContainer(), BorderLayout.CENTER);
        return view;
    }

    @Override
    public Set<D> getDataGroups() {
        return dataGroups;
    }

    @Override
    public void setDataGroups(Set<D> dataGroups) {
        this.dataGroups = new LinkedHashSet<>(dataGroups);
    }

    @Override
    public DataGroupSettingsRepository<D> getDataGroupSettingsRepository() {
        // Each call returns a new repository that computes a group's predefined settings on every
        // lookup; the cast requires the factory to return SelectableDataGroupSettings.
        return group -> (SelectableDataGroupSettings) getDataGroupPredefinedSettingsProducer().getPredefinedSettings(group);
    }

    /** Runs after the data-group panel collected its choice. */
    @Override
    protected void collectData() {
        // Requires the wizard controller as a provider; its parameters map is written in place.
        Map<String, Object> parameters = getNotNullProvider(AddScheduledTaskWizardDialogController.class).getParameters();
        Map<String, Object> settings = new HashMap<>();
        for (D group : dataGroups) {
            // Keyed by group id, so groups with equal ids overwrite each other and the last one
            // stays.
            settings.put(group.getId(), getDataGroupSettingsRepository().getSettings(group));
        }
        parameters.put(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(dataGroups));
        parameters.put(SchedulerDataGroupSettingsRepository.DATA_GROUP_SETTINGS_KEY, settings);
    }
}
