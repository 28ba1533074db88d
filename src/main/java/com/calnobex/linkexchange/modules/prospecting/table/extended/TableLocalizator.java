/*
 * Relabels each column header with the name the table model gives for that column, finding the
 * model column through each view column's model index.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.localization.Localizator;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableLocalizator implements Localizator {
    private final TableModel tableModel;
    private final TableColumnModel columnModel;

    public TableLocalizator(TableModel model, TableColumnModel columnModel) {
        this.tableModel = model;
        this.columnModel = columnModel;
    }

    @Override
    public void reloadLanguage() {
        String marker = ProspectsSelectableScrollPane.getMarker();
        int i = 0;
        while (i < this.columnModel.getColumnCount()) {
            TableColumn column = this.columnModel.getColumn(i);
            // View order can differ from model order once columns are moved, so the name is looked
            // up by model index rather than by i.
            int modelIndex = column.getModelIndex();
            column.setHeaderValue(this.tableModel.getColumnName(modelIndex));
            i++;
            if (marker != null) {
                break;
            }
        }
    }
}
