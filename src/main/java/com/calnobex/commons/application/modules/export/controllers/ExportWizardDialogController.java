/*
 * Exports records from the list screen it opens over to a file chosen in a save dialog. Its
 * content page, the scope page unless another class is set, says which records to export and
 * whether to use a type or a template. collectData writes through the application's exporter into
 * memory first and saves the file only once that has succeeded. When there is no exporter, it
 * hands the table's columns to a CSV writer instead.
 */
package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.filechooser.SafeFileChooser;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.data.AdvTemplateColumnsExporter;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTableReportData;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Exports records of the list screen it is opened from to a file the user chooses: through the program's exporter,
 * as a file of the type chosen or through the export template chosen (the file is written once the export has gone through) (where the program has no exporter, the
 * screen table's shown columns as CSV); its page (the scope page, or the one given) says which records.
 */
public class ExportWizardDialogController extends OkCancelDialogController {

    /**
     * Read by initController, so a replacement takes effect only if it is set before that runs.
     */
    private Class<? extends PresentationController> additionalControllerClass = ExportGetListScopeWizardPanelController.class;
    private PresentationController page;
    private String fileName = "export";

    public ExportWizardDialogController() {
        super(null, new ExportStringKey("export"), "ExportWizardDialog");
    }

    public void setExportTemplateAdditionalControllerClass(Class<? extends PresentationController> controllerClass) {
        this.additionalControllerClass = controllerClass;
    }

    /** The name the file is first given (without its extension). */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected void initController() {
        page = setContentPane(additionalControllerClass);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void collectData() {
        RecordListPanelInfoProvider<?> records = getNotNullProvider(RecordListPanelInfoProvider.class);
        ExportGetListScopeWizardPanelController scopePage = page instanceof ExportGetListScopeWizardPanelController
                ? (ExportGetListScopeWizardPanelController) page : null;
        // Any page other than the scope page leaves the scope at IN_TABLE and, below, the choice
        // at CSV.
        ExportGetListScopeWizardPanelController.Scope scope = scopePage != null ? scopePage.getScope() : ExportGetListScopeWizardPanelController.Scope.IN_TABLE;
        List<?> list = scope == ExportGetListScopeWizardPanelController.Scope.SELECTED ? records.getSelectedRecords()
                : scope == ExportGetListScopeWizardPanelController.Scope.ALL ? records.getAllInProject() : records.getAllInTable();
        AdvTemplateColumnsExporter exporter = getApplicationController().getExporter();
        Object choice = scopePage != null ? scopePage.getExportChoice() : ExportType.CSV;
        // A chosen template, or no exporter, gives .csv; otherwise the type's text in lower case
        // is the extension, as with export.csv for CSV under the default name.
        String extension = exporter == null || !(choice instanceof ExportType) ? "csv" : choice.toString().toLowerCase(Locale.ROOT);
        SafeFileChooser chooser = SafeFileChooser.create();
        chooser.setSelectedFile(new File(fileName + "." + extension));
        // Cancelling the save dialog ends collectData with nothing written.
        if (chooser.showSaveDialog(getWindowView()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        try {
            if (exporter == null) {
                // Without an exporter, the choice is ignored and the table's columns write the
                // records.
                ExportTableColumnsActionListener.export(getNotNullProvider(CustomizableTableInfoProvider.class).getCustomizableTable(), list, file);
                return;
            }
            ExportTableReportData data = getApplicationController().createExportTableReportData();
            data.setRecords(list);
            // The export goes to memory first, so an export that fails leaves the file untouched.
            StringWriter out = new StringWriter();
            if (choice instanceof ExportType) {
                exporter.export(new ExportSettings((ExportType) choice), data, out);
            } else {
                // Anything that is not an ExportType comes from the scope page's template entries.
                exporter.export(((ExportGetListScopeWizardPanelController.Template) choice).getText(), data, out);
            }
            Files.writeString(file.toPath(), out.toString(), StandardCharsets.UTF_8);
        } catch (IOException | TagException e) {
            // Failures of either the export or the write are shown to the user as an error message
            // instead of being thrown.
            JOptionPane.showMessageDialog(getApplicationController().getWindowView(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
    }
}
