package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.filechooser.SafeFileChooser;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * Exports records of the list screen it is opened from to a CSV file, in the screen table's shown columns;
 * its page (the scope page, or the one given) says which records.
 */
public class ExportWizardDialogController extends OkCancelDialogController {

    private Class<? extends PresentationController> additionalControllerClass = ExportGetListScopeWizardPanelController.class;
    private PresentationController page;

    public ExportWizardDialogController() {
        super(null, new ExportStringKey("export"), "ExportWizardDialog");
    }

    public void setExportTemplateAdditionalControllerClass(Class<? extends PresentationController> controllerClass) {
        this.additionalControllerClass = controllerClass;
    }

    @Override
    protected void initController() {
        page = setContentPane(additionalControllerClass);
    }

    @Override
    protected void collectData() {
        RecordListPanelInfoProvider<?> records = getNotNullProvider(RecordListPanelInfoProvider.class);
        ExportGetListScopeWizardPanelController.Scope scope = page instanceof ExportGetListScopeWizardPanelController
                ? ((ExportGetListScopeWizardPanelController) page).getScope() : ExportGetListScopeWizardPanelController.Scope.IN_TABLE;
        List<?> list = scope == ExportGetListScopeWizardPanelController.Scope.SELECTED ? records.getSelectedRecords()
                : scope == ExportGetListScopeWizardPanelController.Scope.ALL ? records.getAllInProject() : records.getAllInTable();
        SafeFileChooser chooser = SafeFileChooser.create();
        chooser.setSelectedFile(new File("export.csv"));
        if (chooser.showSaveDialog(getWindowView()) == JFileChooser.APPROVE_OPTION) {
            try {
                ExportTableColumnsActionListener.export(getNotNullProvider(CustomizableTableInfoProvider.class).getCustomizableTable(), list, chooser.getSelectedFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
