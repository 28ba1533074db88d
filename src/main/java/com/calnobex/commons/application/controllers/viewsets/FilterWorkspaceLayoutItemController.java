/*
 * Edits the row filter of the table's current workspace through a popup menu built fresh on each
 * press of the filter button. Each field condition gets an item that removes it. Another item
 * opens a dialog where the user picks a column, one of the operations the
 * WorkspacesPanelController's factory offers for that column's field type, and a value, then
 * appends the new condition. A last item drops the whole filter. Every change ends with
 * refreshFilter so the table is filtered again.
 */
package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The filter menu of the current workspace: its conditions (choose one to drop it), a new condition
 * (column, operation, value) and clearing the filter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FilterWorkspaceLayoutItemController extends LayoutItemControllerImpl<FilterLayoutItem> {

    @Override
    protected FilterLayoutItem createLayoutItem() {
        FilterLayoutItem item = new FilterLayoutItem();
        item.getFilterButton().addActionListener(e -> {
            CustomizableTable table = getTable();
            // No menu opens without a table or a workspace, because createMenu relies on the
            // workspace being there.
            if (table != null && table.getWorkspace() != null) {
                createMenu(table).show(item.getFilterButton(), 0, item.getFilterButton().getHeight());
            }
        });
        return item;
    }

    private CustomizableTable getTable() {
        CustomizableTableInfoProvider provider = getProvider(CustomizableTableInfoProvider.class);
        return provider == null ? null : provider.getCustomizableTable();
    }

    private JPopupMenu createMenu(CustomizableTable table) {
        Workspace workspace = table.getWorkspace();
        JPopupMenu menu = new JPopupMenu();
        if (workspace.getFilter() != null) {
            // Loops over a copy of the condition list. Only field conditions get an item; other
            // conditions stay in the filter but are not listed.
            for (Object item : new ArrayList<>(workspace.getFilter().getTableRowFilters().getList())) {
                if (item instanceof FieldTableRowFilter) {
                    FieldTableRowFilter filter = (FieldTableRowFilter) item;
                    JMenuItem menuItem = new JMenuItem(describe(table, filter));
                    menuItem.addActionListener(e -> {
                        // The condition is removed from whichever group holds it, looked up at the
                        // moment the item is chosen.
                        workspace.getFilter().getGroupByFilter(filter).getList().remove(filter);
                        table.refreshFilter();
                    });
                    menu.add(menuItem);
                }
            }
            menu.addSeparator();
        }
        JMenuItem add = new JMenuItem(new CommonsStringKey("AddFilterCondition").getString());
        add.addActionListener(e -> addCondition(table, workspace));
        menu.add(add);
        JMenuItem clear = new JMenuItem(new CommonsStringKey("ClearFilter").getString());
        // Clearing is offered only when there is a filter, and it sets the filter to null rather
        // than emptying it.
        clear.setEnabled(workspace.getFilter() != null);
        clear.addActionListener(e -> {
            workspace.setFilter(null);
            table.refreshFilter();
        });
        menu.add(clear);
        return menu;
    }

    /** The condition as the user reads it: the column, the operation's name, the value. */
    private String describe(CustomizableTable table, FieldTableRowFilter filter) {
        int index = table.getCustomizibleTableModel().getColumnIndex(filter.getColumnIdentifier());
        // For a column missing from the model, the raw parts are joined: column id "name",
        // operation id "eq" and value "x" give "name eq x".
        if (index < 0) {
            return filter.getColumnIdentifier() + " " + filter.getOperationId() + " " + filter.getStringEtalonValue();
        }
        Object column = table.getCustomizibleTableModel().getColumn(index);
        WorkspacesPanelController owner = getProvider(WorkspacesPanelController.class);
        // The operation's name is looked up only for field columns and only when a
        // WorkspacesPanelController is found; otherwise the operation's identifier is shown.
        Operation operation = column instanceof FieldTableColumn && owner != null
                ? OperationConditionTester.find(owner.getOperationsFactory(), (FieldTableColumn) column, filter.getOperationId()) : null;
        return column + " " + (operation == null ? filter.getOperationId() : operation.toString()) + " " + filter.getStringEtalonValue();
    }

    private void addCondition(CustomizableTable table, Workspace workspace) {
        WorkspacesPanelController owner = getProvider(WorkspacesPanelController.class);
        OperationsFactory operationsFactory = owner == null ? null : owner.getOperationsFactory();
        List<FieldTableColumn> columns = new ArrayList<>();
        for (Object column : table.getCustomizibleTableModel().getColumns()) {
            if (column instanceof FieldTableColumn) {
                columns.add((FieldTableColumn) column);
            }
        }
        // Without an operations factory or at least one field column, no dialog opens.
        if (operationsFactory == null || columns.isEmpty()) {
            return;
        }
        JComboBox<FieldTableColumn> columnBox = new JComboBox<>(columns.toArray(new FieldTableColumn[0]));
        JComboBox<Operation> operationBox = new JComboBox<>();
        JPanel valuePanel = new JPanel(new BorderLayout());
        // A one-element array lets the lambdas below replace the editor, and lets the code after
        // the dialog read the last editor created.
        ValueFieldEditComponent[] valueEditor = new ValueFieldEditComponent[1];
        Runnable fillValueEditor = () -> {
            FieldTableColumn column = (FieldTableColumn) columnBox.getSelectedItem();
            Operation operation = (Operation) operationBox.getSelectedItem();
            valuePanel.removeAll();
            // The editor depends on both the column's field type and the chosen operation. With no
            // operation chosen, the value area stays empty.
            valueEditor[0] = operation == null ? null : operationsFactory.getOperations(column.getField().getType()).getEditComponent(operation);
            if (valueEditor[0] != null) {
                valuePanel.add(valueEditor[0].getComponent(), BorderLayout.CENTER);
            }
            valuePanel.revalidate();
        };
        Runnable fillOperations = () -> {
            FieldTableColumn column = (FieldTableColumn) columnBox.getSelectedItem();
            List<Operation> operations = operationsFactory.getOperations(column.getField().getType()).getAvailableOperations();
            // Choosing a column reloads its operations and then the value editor, so the editor
            // always matches the column and operation shown.
            operationBox.setModel(new DefaultComboBoxModel<>(operations.toArray(new Operation[0])));
            fillValueEditor.run();
        };
        columnBox.addActionListener(e -> fillOperations.run());
        operationBox.addActionListener(e -> fillValueEditor.run());
        // Fills the boxes for the first column before the dialog opens.
        fillOperations.run();
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
        panel.add(columnBox);
        panel.add(operationBox);
        panel.add(valuePanel);
        // Cancelling, or having no operation to choose, leaves the filter untouched.
        if (JOptionPane.showConfirmDialog(table, panel, null, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
                || operationBox.getSelectedItem() == null) {
            return;
        }
        // The composite filter is created when the first condition is added.
        if (workspace.getFilter() == null) {
            workspace.setFilter(new CompositeTableRowFilter());
        }
        FieldTableColumn column = (FieldTableColumn) columnBox.getSelectedItem();
        // The column identifier is stored as a string, the operation by its identifier, and the
        // value as the editor's data, or as an empty string when the operation has no editor.
        workspace.getFilter().getTableRowFilters().getList().add(new com.calnobex.commons.gui.ctable.filter.FieldTableRowFilter(
                String.valueOf(column.getIdentifier()), ((Operation) operationBox.getSelectedItem()).getIdentifier(), valueEditor[0] == null ? "" : valueEditor[0].getData()));
        table.refreshFilter();
    }
}
