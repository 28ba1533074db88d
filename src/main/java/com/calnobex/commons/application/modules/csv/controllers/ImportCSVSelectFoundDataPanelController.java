package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.application.modules.csv.views.ImportCSVSelectFoundDataPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** The page of a CSV import that shows the records made, in the program's table, to choose the ones to keep. */
public abstract class ImportCSVSelectFoundDataPanelController<T> extends WizardPanelController {
    protected ImportCSVSelectFoundDataPanelView<T> panelView;

    protected abstract CreatedImportTable<T> createImportTable();

    @Override
    protected LocalizedPanel createView() {
        panelView = new ImportCSVSelectFoundDataPanelView<>(createImportTable());
        return panelView;
    }
}
