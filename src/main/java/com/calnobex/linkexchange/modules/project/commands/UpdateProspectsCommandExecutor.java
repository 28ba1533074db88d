/*
 * Schedules a prospect-data update when its command runs. It reads the selected data groups from
 * the command parameters, wraps the same parameters in a scheduler settings repository, and passes
 * both with the project location and settings to the controller's task service. Once the task is
 * added, it checks the key array shared through the command class and resets the template marker
 * if that array is null.
 */
package com.calnobex.linkexchange.modules.project.commands;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.operations.SchedulerDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.List;
import java.util.Map;

public class UpdateProspectsCommandExecutor extends CommandExecutor {

    private final LinkAssistantApplicationController controller;

    private final ProjectLocationInfo projectLocation;

    private final ScheduledTaskSettings settings;

    private final Map<String, Object> parameters;

    public UpdateProspectsCommandExecutor(LinkAssistantApplicationController controller, ProjectLocationInfo projectLocation,
                                          ScheduledTaskSettings settings, Map<String, Object> parameters) {
        this.controller = controller;
        this.projectLocation = projectLocation;
        this.settings = settings;
        this.parameters = parameters;
    }

    @Override
    public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        // getKeys first triggers the command class's static setup, which stores a five-element
        // array, so null appears here only if a caller has since passed null to setKeys.
        LinkAssistantTemplateStringKey[] keys = LinkAssistantCommand.getKeys();

		LinkAssistantTaskService taskService = controller.getTaskService();
        // The repository is built from the same parameters map that the data groups are read from.
        SchedulerDataGroupSettingsRepository dataGroupSettingsRepository = new SchedulerDataGroupSettingsRepository(this.parameters);
        // The value stored under the selected-groups key must be a List, or the cast throws
        // ClassCastException.
        List selectedDataGroups = SchedulerDataGroupUtil.deserializeDataGroups((List) parameters.get(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY));
		taskService.addUpdateProspectDataScheduledTask(this.projectLocation, this.settings, (DataGroupSettingsRepository) dataGroupSettingsRepository, selectedDataGroups);
        if (keys == null) {
            LinkAssistantTemplateStringKey.setMarker("");
        }
    }

}
