/*
 * Builds flash table columns. category sets the current category, and each column call returns a
 * builder. Its add creates the table column through the table with the chosen editor and renderer,
 * appends it to the column model and files its id under the current category. If the table is a
 * HeaderActionLockFlashTable, add also registers the column's update action.
 */
package com.calnobex.commons.application.gui.table;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.gui.table.impl.SimpleColumnCategories;
import com.calnobex.commons.gui.renderer.PanelFormCellEditorRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** Adds columns to a flash table, each under the category named last, with its renderer, editor and update action. */
public class FlashColumnFactory {
    private final FlashTableImpl<?, ?> table;
    private final SimpleColumnCategories categories;
    /**
     * Read at each add, so set it before adding the columns that belong to it; it stays in force
     * for all later columns.
     */
    private StringKey category;

    public FlashColumnFactory(FlashTableImpl<?, ?> table, SimpleColumnCategories categories) {
        this.table = table;
        this.categories = categories;
    }

    public void category(StringKey category) {
        this.category = category;
    }

    public ColumnBuilder column(FlashColumn<?> column) {
        return new ColumnBuilder(column);
    }

    public class ColumnBuilder {
        private final FlashColumn<?> column;
        private TableCellRenderer renderer;
        private TableCellEditor editor;
        private Consumer<UpdateHeaderActionPerformer> updater;

        ColumnBuilder(FlashColumn<?> column) {
            this.column = column;
        }

        public ColumnBuilder renderer(TableCellRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public ColumnBuilder editor(TableCellEditor editor) {
            this.editor = editor;
            return this;
        }

        /**
         * The factory is called once, and that single object serves as both the renderer and the
         * editor.
         */
        public ColumnBuilder editorRenderer(Supplier<? extends PanelFormCellEditorRenderer<?>> factory) {
            PanelFormCellEditorRenderer<?> editorRenderer = factory.get();
            return renderer(editorRenderer).editor(editorRenderer);
        }

        /** The data-group locks the column's update takes (none of them is held by the table itself). */
        public ColumnBuilder withLocks(Object... locks) {
            return this;
        }

        public ColumnBuilder updater(Consumer<UpdateHeaderActionPerformer> updater) {
            this.updater = updater;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void add() {
            // The raw cast lets the wildcard column reach createTableColumn, which the same
            // package may call; the table's model must be a FlashTableModelImpl.
            TableColumn tableColumn = ((FlashTableImpl) table).createTableColumn(column, editor, renderer);
            table.getColumnModel().addColumn(tableColumn);
            // Filed under the column id, the same id the table uses as the column identifier.
            categories.add(category, column.getId());
            // An updater on any other table is ignored.
            if (updater != null && table instanceof HeaderActionLockFlashTable) {
                ((HeaderActionLockFlashTable) table).setHeaderAction(column.getId(), updater);
            }
        }
    }
}
