/*
 * Second wizard page of a CSV import. It parses the text kept in ImportCSVSettings with the
 * separator chosen in the view, then names the columns from the first row or by number. Every
 * change in the view re-runs split. validate requires data rows and a column mapped to the key
 * field, lets the subclass drop duplicates, then checks that rows remain. collectData hands a copy
 * of the rows and the column mapping to the settings.
 */
package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.views.ImportCSVSeparatorPanelView;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.validation.ValidationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of a CSV import: splits the file's text by the chosen separator and lets the user say which table
 * column each CSV column fills. The key field must be filled by one; rows whose key the program finds a duplicate
 * of may be dropped ({@link #processDuplicate}).
 */
public abstract class ImportCSVSeparatorPanelController extends WizardPanelController {
    protected ImportCSVSeparatorPanelView panelView;
    private final TypifiedField<?, ?> keyField;
    /**
     * Holds data rows only, without the header. The view gets it through setData, and duplicate
     * removal edits it.
     */
    private final List<String[]> rows = new ArrayList<>();
    private String[] names = new String[0];

    protected ImportCSVSeparatorPanelController(TypifiedField<?, ?> keyField) {
        this.keyField = keyField;
    }

    /** Gives the view the table columns a CSV column may fill. */
    protected abstract void refresh();

    protected abstract void processDuplicate(int column) throws LocalizedValidationException;

    protected abstract void processCustomColumn();

    protected abstract StringKey getEmptyDataStringKey();

    protected abstract StringKey getNotFoundFieldStringKey();

    @Override
    protected LocalizedPanel createView() {
        panelView = new ImportCSVSeparatorPanelView();
        panelView.addChangeListener(this::split);
        return panelView;
    }

    @Override
    protected void refreshData() {
        split();
        refresh();
        processCustomColumn();
    }

    private void split() {
        // Parsing always starts from the full text, so rows dropped as duplicates come back when
        // the separator or header choice changes.
        List<String[]> all = ImportCSVSettings.parse(getProvider(ImportCSVSettings.class).getText(), panelView.getSeparator());
        int count = 0;
        for (String[] row : all) {
            // Rows may differ in length; the widest row sets the column count.
            count = Math.max(count, row.length);
        }
        boolean header = panelView.getFirstRowHeaderCheckBox().isSelected() && !all.isEmpty();
        names = new String[count];
        for (int i = 0; i < count; i++) {
            // With the header on, a first row of [id, name] and a widest row of 3 values, the
            // names are id, name, 3.
            names[i] = header && i < all.get(0).length ? all.get(0)[i] : String.valueOf(i + 1);
        }
        rows.clear();
        // addAll copies the subList's rows, so later removals from rows leave all unchanged.
        rows.addAll(header ? all.subList(1, all.size()) : all);
        panelView.setData(names, rows);
    }

    /** Drops the rows from the data to import. */
    protected void removeDuplicateFromCsv(List<String[]> duplicates) {
        // contains compares arrays by identity, so the duplicates must be the same array objects
        // held in rows.
        rows.removeIf(duplicates::contains);
        panelView.setData(names, rows);
    }

    private int getKeyColumn() {
        FieldTableColumn<?, ?>[] columns = panelView.getSelectedColumns();
        for (int i = 0; i < columns.length; i++) {
            // Null entries are skipped, and the first column whose identifier equals the key
            // field's key is used.
            if (columns[i] != null && columns[i].getIdentifier().equals(keyField.getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void validate() throws ValidationException {
        if (rows.isEmpty()) {
            throw new LocalizedValidationException(getEmptyDataStringKey(), panelView.getCSVDataViewTable());
        }
        int keyColumn = getKeyColumn();
        if (keyColumn < 0) {
            throw new LocalizedValidationException(getNotFoundFieldStringKey(), panelView.getCSVDataViewTable());
        }
        // The subclass may remove rows here, so emptiness is checked again afterwards.
        processDuplicate(keyColumn);
        if (rows.isEmpty()) {
            throw new LocalizedValidationException(getEmptyDataStringKey(), panelView.getCSVDataViewTable());
        }
    }

    @Override
    protected void collectData() {
        // The rows are copied into a new list, so later splits on this page do not change what was
        // handed over.
        getProvider(ImportCSVSettings.class).setSelectedImportedColumnData(
                new SelectedImportedColumnData(new ArrayList<>(rows), panelView.getSelectedColumns()));
    }
}
