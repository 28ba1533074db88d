/*
 * Lists the tags of the feed's tag filter in a one-column table with no header and no grid.
 * TagsTableModel holds the TagRow list and returns the whole row as the cell value.
 * TagsFilterCellEditorRenderer draws that value. A TableRowSorter over the model lets setFilter
 * hide rows without changing the list, so the table's row indexes are view indexes. They must be
 * converted to model indexes before they are used with getRow.
 */
package com.calnobex.linkexchange.modules.prospecting.feedFilter.tags;

import com.calnobex.commons.application.gui.table.CustomRowFilter;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.linkexchange.data.prospecting.TagRow;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/** The tags of the feed's tag filter, one a row, each drawn with its check box. */
public class TagsFilterTable extends JTable {
    private final TagsTableModel tableModel = new TagsTableModel();
    private final TableRowSorter<TagsTableModel> sorter = new TableRowSorter<>(tableModel);

    public TagsFilterTable() {
        setModel(tableModel);
        setRowSorter(sorter);
        setTableHeader(null);
        setShowGrid(false);
        // The row height is 28 units passed through ScalingUtil, so it follows the display
        // scaling.
        setRowHeight(ScalingUtil.int_SC(28));
        TagsFilterCellEditorRenderer renderer = new TagsFilterCellEditorRenderer();
        getColumnModel().getColumn(0).setCellRenderer(renderer);
    }

    public TagsTableModel getTableModel() {
        return tableModel;
    }

    public void setFilter(CustomRowFilter<TagRow> filter) {
        sorter.setRowFilter(filter);
    }

    public void scrollToFirstRow() {
        // When there are no rows, or the filter hides all of them, row 0 does not exist, so the
        // scroll is skipped.
        if (getRowCount() > 0) {
            scrollRectToVisible(getCellRect(0, 0, true));
        }
    }

    /** One column whose value is the row's TagRow. */
    public static class TagsTableModel extends AbstractTableModel {
        private List<TagRow> rows = new ArrayList<>();

        public void setData(List<TagRow> rows) {
            // The list is stored as given, not copied; a null list would make getRowCount throw.
            this.rows = rows;
            fireTableDataChanged();
        }

        public List<TagRow> getRows() {
            return rows;
        }

        public TagRow getRow(int index) {
            return rows.get(index);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // The column index is ignored because the model has exactly one column.
            return rows.get(rowIndex);
        }
    }
}
