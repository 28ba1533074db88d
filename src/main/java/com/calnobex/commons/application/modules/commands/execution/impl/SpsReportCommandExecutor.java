/*
 * Runs a scheduled report for a project. It reuses the project of an open tab whose database file
 * matches the location, and otherwise loads it from the location. The report is generated into the
 * reports folder's scheduled subfolder. Then either the folder holding the report is copied into
 * the publish folder, or the report is mailed. Only a project loaded here, and only on the mail
 * path, is saved afterwards. Any exception is logged with the project location and is not
 * rethrown.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

import java.io.File;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The scheduled report: makes the project's report and publishes it into the folder its parameters name, or,
 * with no folder, mails it to the project's customer. A project that is not open is loaded from its file and
 * saved after the mailing.
 */
public class SpsReportCommandExecutor extends CommandExecutor {
    /** The parameter that names the folder the report is published into. */
    public static final String PUBLISH_FOLDER = "publishFolder";
    private static final Logger logger = LoggerFactory.getLogger(SpsReportCommandExecutor.class);

    private final ReportApplicationControllerImpl controller;
    private final ProjectLocationInfo projectLocation;
    private final Map<String, Object> parameters;

    public SpsReportCommandExecutor(ApplicationControllerImpl controller, ProjectLocationInfo projectLocation,
                                ScheduledTaskSettings settings, Map<String, Object> parameters) {
        // The cast means construction fails with ClassCastException unless the controller is a
        // ReportApplicationControllerImpl.
        this.controller = (ReportApplicationControllerImpl) controller;
        this.projectLocation = projectLocation;
        this.parameters = parameters;
    }

    @Override
    public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        try {
            Project project = findOpenProject();
            // Whether the project came from an open tab decides if it is saved after mailing.
            boolean open = project != null;
            if (!open) {
                project = controller.getProjectLoaderSaverManager().loadProject(projectLocation);
            }
            File report = controller.generateProjectReport(project, new File(controller.getReportsFolder(), "scheduled"));
            // A null parameter map counts as no publish folder; any non-null value becomes a path
            // through toString.
            Object folder = parameters == null ? null : parameters.get(PUBLISH_FOLDER);
            if (folder != null) {
                // Copies the whole folder that holds the report, not only the report file.
                IOUtils.copyFolder(report.getParentFile(), new File(folder.toString()), true);
            } else {
                controller.mailProjectReport(project, report);
                // An open project is not saved here; only a copy loaded by this run is written
                // back.
                if (!open) {
                    controller.getProjectLoaderSaverManager().save(project);
                }
            }
        } catch (Exception e) {
            // The location is the log message, and nothing is rethrown to the caller.
            logger.error(String.valueOf(projectLocation), e);
        }
    }

    private Project findOpenProject() {
        // Matches by equal database files, skipping panels whose database has no file; the first
        // match wins.
        for (ProjectPanelController<?, ?> panel : controller.getProjectsTab().getProjectPanelControllers()) {
            File file = panel.getProject().getDatabase().getFile();
            if (file != null && file.equals(projectLocation.getFile())) {
                return panel.getProject();
            }
        }
        // Null means no open tab holds this project.
        return null;
    }
}
