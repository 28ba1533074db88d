/*
 * Every model column gets one TableColumn, registered by identifier, and applyView chooses which
 * of them the column model holds, along with the sort keys and the row filter. Changes the user
 * makes flow back into the current workspace. Column drags and header resizes go through
 * storeColumns, and sort changes go through the sorter listener. The applyingView flag keeps the
 * rebuild inside applyView from being stored as user changes. Row visibility is decided in
 * isRowShown from three tests: the workspace filter through conditionTester, the controller's
 * TableRowFilter, and the quick search text.
 */
package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.ImmutableColumnsProperty;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * A table of records whose columns, sort order and row filter come from a workspace. Every column is added
 * once; a workspace shows the ones it names, in its order. Rows can be narrowed further by a quick search
 * text and by a filter of the owning controller.
 */
public class CustomizableTable<T> extends JTable {

    /**
     * Holds every column, shown or not; its indexes are the model column indexes.
     */
    protected final AbstractCustomizibleTableModel<T> model;
    /**
     * Includes hidden columns, so applyView can show any of them again.
     */
    private final Map<Object, TableColumn> tableColumns = new LinkedHashMap<>();
    private final TableRowSorter<AbstractCustomizibleTableModel<T>> sorter;
    private Workspace workspace;
    /**
     * True while applyView rebuilds the column model, so that width events raised by the rebuild
     * are not stored.
     */
    private boolean applyingView;
    private Workspaces workspaces;
    /**
     * Kept as one object, because removeListener needs the very instance that addListener got; a
     * new method reference would not match it.
     */
    private final Consumer<com.calnobex.commons.gui.ctable.viewsets.data.Workspace> workspaceListener = this::applyView;
    private BiPredicate<T, FieldTableRowFilter> conditionTester = (record, condition) -> true;
    private TableRowFilter<T> tableRowFilter;
    /**
     * Kept trimmed and lower case; an empty text turns quick search off.
     */
    private String quickSearchText = "";
    /**
     * A null list means the columns shown at filtering time are searched.
     */
    private List<? extends CustomizableTableColumn<?, ?>> quickSearchColumns;

    public CustomizableTable(AbstractCustomizibleTableModel<T> model) {
        super(model);
        this.model = model;
        // super(model) already created columns from the model. Auto-creation is switched off so a
        // later structure change will not recreate them, and those columns are removed so that
        // only the ones registered below exist.
        setAutoCreateColumnsFromModel(false);
        while (getColumnModel().getColumnCount() > 0) {
            getColumnModel().removeColumn(getColumnModel().getColumn(0));
        }
        setFillsViewportHeight(true);
        sorter = new TableRowSorter<AbstractCustomizibleTableModel<T>>(model) {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public Comparator<?> getComparator(int column) {
                // Each model column sorts by its own compare method.
                CustomizableTableColumn c = CustomizableTable.this.model.getColumn(column);
                return (a, b) -> c.compare(a, b);
            }

            @Override
            protected boolean useToString(int column) {
                // Passes raw cell values to the comparator instead of their toString text.
                return false;
            }
        };
        // Rows are sorted again whenever model rows are updated.
        sorter.setSortsOnUpdates(true);
        sorter.addRowSorterListener(e -> {
            // Only the first sort key is kept, since a workspace stores one sort column. The
            // setSortKeys call in applyView also passes through here and writes the same values
            // back.
            if (e.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED && workspace != null) {
                List<? extends RowSorter.SortKey> keys = sorter.getSortKeys();
                if (!keys.isEmpty()) {
                    workspace.setSortColumnIdentifier(String.valueOf(model.getColumn(keys.get(0).getColumn()).getIdentifier()));
                    workspace.setAscending(keys.get(0).getSortOrder() != SortOrder.DESCENDING);
                }
            }
        });
        setRowSorter(sorter);
        getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public void columnMoved(TableColumnModelEvent e) {
                // columnMoved fires repeatedly during a drag, including with equal indexes; only a
                // real change of position is stored.
                if (e.getFromIndex() != e.getToIndex()) {
                    storeColumns();
                }
            }

            public void columnMarginChanged(ChangeEvent e) {
                // Only width changes made by dragging a header edge are stored. Width changes made
                // in code, such as those in applyView, have no resizing column.
                if (getTableHeader() != null && getTableHeader().getResizingColumn() != null) {
                    storeColumns();
                }
            }

            public void columnAdded(TableColumnModelEvent e) {
            }

            public void columnRemoved(TableColumnModelEvent e) {
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        // Until a workspace is applied, all columns are shown in model order.
        for (int i = 0; i < model.getColumnCount(); i++) {
            addTableColumn(model.getColumn(i), i);
        }
    }

    public AbstractCustomizibleTableModel<T> getCustomizibleTableModel() {
        return model;
    }

    public TableColumn addColumn(CustomizableTableColumn<T, ?> column) {
        // The model gives back the new column's index, and the column is shown at once at the end
        // of the view.
        return addTableColumn(column, model.addColumn(column));
    }

    private TableColumn addTableColumn(CustomizableTableColumn<T, ?> column, int index) {
        // The index ties this view column to its model column. The identifier is what applyView
        // and storeColumns look it up by.
        TableColumn tableColumn = new TableColumn(index);
        tableColumn.setIdentifier(column.getIdentifier());
        tableColumn.setHeaderValue(column.getName());
        tableColumns.put(column.getIdentifier(), tableColumn);
        // Resolves to JTable.addColumn(TableColumn), not to the overload above.
        addColumn(tableColumn);
        return tableColumn;
    }

    public TableColumn addColumn(CustomizableTableColumn<T, ?> column, TableCellRenderer renderer) {
        TableColumn tableColumn = addColumn(column);
        tableColumn.setCellRenderer(renderer);
        return tableColumn;
    }

    public TableColumn addColumn(CustomizableTableColumn<T, ?> column, TableCellRenderer renderer, TableCellEditor editor) {
        TableColumn tableColumn = addColumn(column, renderer);
        tableColumn.setCellEditor(editor);
        return tableColumn;
    }

    /** The column the workspace calls by this identifier, shown or not. */
    public TableColumn getTableColumn(Object identifier) {
        return tableColumns.get(identifier);
    }

    /** A popup menu the table shows on a right click (on the row under the mouse); the caller fills it. */
    public JPopupMenu addPopup2Table() {
        JPopupMenu menu = new JPopupMenu();
        addMouseListener(new TablePopupMouseAdapter(this, menu));
        return menu;
    }

    /** Adds the items every table's popup menu has: select all. */
    public void addCommonsMenuItems(JPopupMenu menu) {
        LocalizedMenuItem selectAll = new LocalizedMenuItem(new CommonsStringKey("SelectAll"));
        selectAll.addActionListener(e -> selectAll());
        menu.add(selectAll);
    }

    public T getSelectedRowValue() {
        int row = getSelectedRow();
        // The view row is converted to a model row because sorting and filtering reorder the view.
        // With no selection the row is -1, which gives null.
        return row < 0 ? null : model.getRow(convertRowIndexToModel(row));
    }

    public List<T> getSelectedRowsValue() {
        List<T> values = new ArrayList<>();
        for (int row : getSelectedRows()) {
            // Values follow the view order of the selection.
            values.add(model.getRow(convertRowIndexToModel(row)));
        }
        return values;
    }

    /** Columns every workspace shows first. */
    public List<IColumnsProperty> getDefaultColumnProperties() {
        // Subclasses may override this. These entries come first in every view and win over a
        // workspace entry with the same identifier.
        return Collections.emptyList();
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** Shows the workspace's columns in its order, sorts by its column and filters by its filter. */
    public void applyView(Workspace workspace) {
        // A null workspace leaves the current view unchanged.
        if (workspace == null) {
            return;
        }
        Workspace old = this.workspace;
        this.workspace = workspace;
        // Set before the column model changes, so that storeColumns ignores the events raised by
        // the rebuild.
        applyingView = true;
        firePropertyChange("workspace", old, workspace);
        TableColumnModel columnModel = getColumnModel();
        // Removes every shown column; all of them stay in tableColumns.
        while (columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }
        List<IColumnsProperty> properties = new ArrayList<>(getDefaultColumnProperties());
        for (IColumnsProperty property : workspace.getColumnsProperties()) {
            // For example, defaults [name] and workspace entries [url, name] give [name, url], and
            // the workspace's width for name is not used.
            if (properties.stream().noneMatch(p -> p.getColumnIdentifier().equals(property.getColumnIdentifier()))) {
                properties.add(property);
            }
        }
        for (IColumnsProperty property : properties) {
            TableColumn tableColumn = tableColumns.get(property.getColumnIdentifier());
            // Identifiers the table does not know are skipped.
            if (tableColumn != null) {
                // A width of zero or less keeps the column's current preferred width.
                if (property.getWidth() > 0) {
                    tableColumn.setPreferredWidth(property.getWidth());
                }
                columnModel.addColumn(tableColumn);
            }
        }
        // The sort column is looked up by identifier; no identifier gives -1.
        int sortColumn = workspace.getSortColumnIdentifier() == null ? -1 : model.getColumnIndex(workspace.getSortColumnIdentifier());
        applyingView = false;
        // A negative index clears sorting.
        sorter.setSortKeys(sortColumn < 0 ? null : Collections.singletonList(
                new RowSorter.SortKey(sortColumn, workspace.isAscending() ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
        // Refiltered so the new workspace's filter applies.
        refreshFilter();
    }

    /** Keeps the order and widths the user gives the shown columns in the workspace. */
    private void storeColumns() {
        // Does nothing without a workspace or while applyView is running.
        if (workspace == null || applyingView) {
            return;
        }
        List<IColumnsProperty> properties = workspace.getColumnsProperties();
        List<IColumnsProperty> stored = new ArrayList<>();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            // The immutable flag is carried over from the old entry with the same identifier.
            boolean immutable = properties.stream().anyMatch(p -> p.getColumnIdentifier().equals(column.getIdentifier()) && p.isImmutable());
            // Stores the current width, not the preferred width.
            stored.add(immutable ? new ImmutableColumnsProperty(column.getIdentifier(), column.getWidth())
                    : new ColumnsPropertyImpl(column.getIdentifier(), column.getWidth()));
        }
        // The list from getColumnsProperties is cleared and refilled in place. It ends up holding
        // only the shown columns, in view order.
        properties.clear();
        properties.addAll(stored);
    }

    /** Follows the active workspace of the set. */
    public void bind(Workspaces workspaces) {
        // Unbinding first means at most one set is followed; a null set just unbinds.
        unbind();
        this.workspaces = workspaces;
        if (workspaces != null) {
            workspaces.addListener(workspaceListener);
            // The active workspace is applied at once.
            applyView(workspaces.getActiveWorkspace());
        }
    }

    public Workspaces getWorkspaces() {
        return workspaces;
    }

    private void unbind() {
        if (workspaces != null) {
            workspaces.removeListener(workspaceListener);
            workspaces = null;
        }
    }

    /** Lets go of the rows and the workspaces. */
    public void clear() {
        unbind();
        // The model gets null data; the workspace field is left as it is.
        model.setData(null);
    }

    /** Decides whether a record meets a condition of the workspace filter (every condition is met by default). */
    @SuppressWarnings("unchecked")
    public void setConditionTester(BiPredicate<?, FieldTableRowFilter> conditionTester) {
        // Unchecked cast: the tester must accept this table's record type, or test calls will
        // throw ClassCastException.
        this.conditionTester = (BiPredicate<T, FieldTableRowFilter>) conditionTester;
        refreshFilter();
    }

    public void setTableRowFilter(TableRowFilter<T> tableRowFilter) {
        this.tableRowFilter = tableRowFilter;
        refreshFilter();
    }

    /** Keeps the rows in which one of the columns (all shown ones when null) contains the text, case ignored. */
    public void setQuickSearch(String text, List<? extends CustomizableTableColumn<?, ?>> columns) {
        // For example, "  Foo " is stored as "foo" and matches a cell reading "SeaFood". A null
        // text turns searching off.
        this.quickSearchText = text == null ? "" : text.trim().toLowerCase();
        this.quickSearchColumns = columns;
        refreshFilter();
    }

    public String getQuickSearchText() {
        return quickSearchText;
    }

    public void refreshFilter() {
        // A new filter each time makes the sorter filter all rows again. The filter reads the
        // current fields whenever a row is checked.
        sorter.setRowFilter(new RowFilter<AbstractCustomizibleTableModel<T>, Integer>() {
            @Override
            public boolean include(Entry<? extends AbstractCustomizibleTableModel<T>, ? extends Integer> entry) {
                // The entry's identifier is the model row index.
                return isRowShown(model.getRow(entry.getIdentifier()));
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean isRowShown(T record) {
        // The workspace filter comes first; accept is given a predicate that checks each condition
        // against this record.
        if (workspace != null && workspace.getFilter() != null
                && !workspace.getFilter().accept(condition -> conditionTester.test(record, condition))) {
            return false;
        }
        // Next comes the controller's filter; a row must pass both before quick search is tried.
        if (tableRowFilter != null && !tableRowFilter.accept(record)) {
            return false;
        }
        if (quickSearchText.isEmpty()) {
            return true;
        }
        List<CustomizableTableColumn> columns = new ArrayList<>();
        if (quickSearchColumns != null) {
            columns.addAll(quickSearchColumns);
        } else {
            // Without given columns, the shown columns are searched, with view indexes mapped to
            // model columns; hidden columns are never searched.
            for (int i = 0; i < getColumnCount(); i++) {
                columns.add(model.getColumn(convertColumnIndexToModel(i)));
            }
        }
        for (CustomizableTableColumn column : columns) {
            String text = column.getStringValueAt(record);
            // Null cell texts are skipped, and one matching column is enough.
            if (text != null && text.toLowerCase().contains(quickSearchText)) {
                return true;
            }
        }
        return false;
    }
}
