/*
 * Each run loads the project afresh through the project loader, even when it is open in a tab, and
 * nothing is saved back. The template index and the target path come from the parameter map. The
 * exporter's output is written to the file as UTF-8. IOException is rethrown as
 * UncheckedIOException and TagException as IllegalStateException, so a failure propagates out of
 * execute.
 */
package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.data.AdvTemplateColumnsExporter;
import com.calnobex.commons.application.modules.export.data.ExportTableReportData;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The scheduled export of a project's records through one of its export templates (parameter {@link #TEMPLATE_KEY},
 * its number in the project's list) by the program's exporter, to the file in {@link #FILE_KEY}; the records are
 * those with one of the task's tags (all where it has none).
 */
public class ExportTemplateCommandExecutor extends CommandExecutor {
    public static final String TEMPLATE_KEY = "exportTemplate";
    public static final String FILE_KEY = "exportFile";

    private final ApplicationControllerImpl controller;
    private final ProjectLocationInfo projectLocation;
    private final ScheduledTaskSettings settings;
    private final Map<String, Object> parameters;

    public ExportTemplateCommandExecutor(ApplicationControllerImpl controller, ProjectLocationInfo projectLocation,
                                    ScheduledTaskSettings settings, Map<String, Object> parameters) {
        this.controller = controller;
        this.projectLocation = projectLocation;
        this.settings = settings;
        this.parameters = parameters;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        try {
            Project project = controller.getProjectLoaderSaverManager().load(projectLocation, LoadingProgress.EMPTY);
            // The template parameter may be any Number, such as an Integer or a Long, and intValue
            // turns it into the index.
            String template = ExportTemplatesList.of(project).get(((Number) parameters.get(TEMPLATE_KEY)).intValue());
            ExportTableReportData data = controller.createExportTableReportData();
            // A raw cast hands the records over without checking their element type.
            data.setRecords((List) controller.getExportRecords(project, settings.getTags()));
            AdvTemplateColumnsExporter exporter = controller.getExporter();
            // Files.newOutputStream with no options creates the file or truncates an existing one;
            // try-with-resources closes the writer even when the export throws.
            try (Writer out = new OutputStreamWriter(Files.newOutputStream(new File((String) parameters.get(FILE_KEY)).toPath()), StandardCharsets.UTF_8)) {
                exporter.export(template, data, out);
            }
        } catch (IOException e) {
            // Wrapped so the checked exception fits the signature of execute.
            throw new UncheckedIOException(e);
        } catch (TagException e) {
            throw new IllegalStateException(e);
        }
    }
}
