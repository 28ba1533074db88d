/*
 * A customizable table whose columns can be added with a header action. Such a column gets its own
 * header renderer, which appends an update mark to the title while the column is not locked and
 * sets the plain title as the tooltip, while the wrapped default header renderer clears tooltips.
 * A click whose x falls in the rightmost 18 pixels of a header runs that column's action, found in
 * a lazily built map from column identifier to action, unless the lock manager reports the column
 * locked. The lock manager is handed a callback that repaints the header.
 */
package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A customizable table whose column headers can carry an update button: a click on the right end of such a
 * header updates the column's data through the header action performer, unless a running task locks it.
 */
public class EditableHeaderLockSupportedCustomizableTable<T, P> extends CustomizableTable<T> {

    private static final int BUTTON_WIDTH = 18;
    private static final String UPDATE_MARK = " \u21bb";

    /** Gives the header actions their performer. */
    public static class TableHeaderActionManager<P> {

        private final P headerUpdater;

        TableHeaderActionManager(P headerUpdater) {
            this.headerUpdater = headerUpdater;
        }

        public P getHeaderUpdater() {
            return headerUpdater;
        }
    }

    protected final TableHeaderActionManager<P> tableHeaderActionManager;
    private final TableHeaderLockManager lockManager = new TableHeaderLockManager(this::repaintHeader);
    /**
     * Actions as given, keyed by column identifier; the button map wraps each one so it receives
     * the header performer.
     */
    private final Map<Object, Consumer<P>> headerActions = new HashMap<>();
    /**
     * Built on the first header click and reset to null whenever an action is set, so columns
     * added later are picked up.
     */
    private Map<Object, Consumer<TableColumn>> headerButtonMap;

    public EditableHeaderLockSupportedCustomizableTable(AbstractCustomizibleTableModel<T> model, P headerActionPerformer) {
        super(model);
        this.tableHeaderActionManager = new TableHeaderActionManager<>(headerActionPerformer);
        // The header's original default renderer is kept and wrapped, and the wrapper becomes the
        // header default that renderHeader also uses.
        TableCellRenderer sharedHeaderRenderer = getTableHeader().getDefaultRenderer();
        getTableHeader().setDefaultRenderer((table, value, isSelected, hasFocus, row, column) -> {
            Component component = sharedHeaderRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (component instanceof JLabel) {
                ((JLabel) component).setToolTipText(null);
            }
            return component;
        });
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click outside every column gives -1 and is ignored.
                int viewColumn = getTableHeader().columnAtPoint(e.getPoint());
                if (viewColumn < 0) {
                    return;
                }
                Rectangle header = getTableHeader().getHeaderRect(viewColumn);
                TableColumn column = getColumnModel().getColumn(viewColumn);
                Consumer<TableColumn> action = getHeaderButtonMap().get(column.getIdentifier());
                // A 120-pixel header at x 200 runs its action only for clicks with x above 302;
                // the event is then marked consumed before the action runs.
                if (action != null && e.getX() > header.x + header.width - BUTTON_WIDTH && !lockManager.isLocked(column.getIdentifier())) {
                    e.consume();
                    action.accept(column);
                }
            }
        });
    }

    public TableHeaderLockManager getLockManager() {
        return lockManager;
    }

    /** The header actions by column key: those given with the columns (the subclass adds its own). */
    protected Map<Object, Consumer<TableColumn>> createHeaderButtonMap(P headerActionPerformer) {
        Map<Object, Consumer<TableColumn>> map = new HashMap<>();
        if (headerActionPerformer != null) {
            // With a null performer the map stays empty, so no header click runs anything.
            headerActions.forEach((key, action) -> map.put(key, column -> action.accept(headerActionPerformer)));
        }
        return map;
    }

    private Map<Object, Consumer<TableColumn>> getHeaderButtonMap() {
        if (headerButtonMap == null) {
            headerButtonMap = createHeaderButtonMap(tableHeaderActionManager.getHeaderUpdater());
        }
        return headerButtonMap;
    }

    public TableColumn addColumn(CustomizableTableColumn<T, ?> column, Consumer<P> headerAction) {
        TableColumn tableColumn = addColumn(column);
        setHeaderAction(tableColumn, headerAction);
        return tableColumn;
    }

    public TableColumn addColumn(CustomizableTableColumn<T, ?> column, TableCellRenderer renderer, Consumer<P> headerAction) {
        TableColumn tableColumn = addColumn(column, renderer);
        setHeaderAction(tableColumn, headerAction);
        return tableColumn;
    }

    public TableColumn addColumn(CustomizableTableColumn<T, ?> column, TableCellRenderer renderer, TableCellEditor editor,
                                 Consumer<P> headerAction) {
        TableColumn tableColumn = addColumn(column, renderer, editor);
        setHeaderAction(tableColumn, headerAction);
        return tableColumn;
    }

    private void setHeaderAction(TableColumn tableColumn, Consumer<P> headerAction) {
        headerActions.put(tableColumn.getIdentifier(), headerAction);
        // Drops the cached map so the next click rebuilds it with this action included.
        headerButtonMap = null;
        tableColumn.setHeaderRenderer((table, value, isSelected, hasFocus, row, column) -> renderHeader(table, value, row, column));
    }

    private Component renderHeader(JTable table, Object value, int row, int column) {
        // The identifier comes from the view column index the renderer is called with.
        Object identifier = table.getColumnModel().getColumn(column).getIdentifier();
        Component component = table.getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(table, value + (lockManager.isLocked(identifier) ? "" : UPDATE_MARK), false, false, row, column);
        if (component instanceof JLabel) {
            ((JLabel) component).setToolTipText(String.valueOf(value));
        }
        return component;
    }

    private void repaintHeader() {
        // getTableHeader returns null once the table's header has been set to null, so the repaint
        // is skipped then.
        if (getTableHeader() != null) {
            getTableHeader().repaint();
        }
    }
}
