/*
 * Builds a popup menu each time the workspace button is pressed, so the menu reflects the table's
 * state at that moment. It lists one radio item per workspace, which makes that workspace active,
 * then one check item per model column. Each check item adds its column to the current workspace
 * or drops it, then reapplies that workspace to the table.
 */
package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;

import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/** The workspace menu: the workspaces to switch to, then the columns the current one shows. */
public class EditWorkspaceLayoutItemController extends LayoutItemControllerImpl<WorkspaceLayoutItem> {

    @Override
    protected WorkspaceLayoutItem createLayoutItem() {
        WorkspaceLayoutItem item = new WorkspaceLayoutItem();
        item.getEditButton().addActionListener(e -> {
            JPopupMenu menu = createMenu();
            // An empty menu, as when no table provider is found, is not shown.
            if (menu.getComponentCount() > 0) {
                menu.show(item.getEditButton(), 0, item.getEditButton().getHeight());
            }
        });
        return item;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private JPopupMenu createMenu() {
        JPopupMenu menu = new JPopupMenu();
        CustomizableTableInfoProvider provider = getProvider(CustomizableTableInfoProvider.class);
        if (provider == null) {
            return menu;
        }
        CustomizableTable table = provider.getCustomizableTable();
        Workspaces workspaces = table.getWorkspaces();
        Workspace current = table.getWorkspace();
        if (workspaces != null) {
            for (com.calnobex.commons.gui.ctable.viewsets.data.Workspace workspace : workspaces.getWorkspacesList()) {
                // The item is checked when the entry is the very object the table reports as its
                // workspace.
                JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(workspace.toString(), workspace == current);
                menuItem.addActionListener(e -> workspaces.setActiveWorkspace(workspace));
                menu.add(menuItem);
            }
            menu.addSeparator();
        }
        // Without a current workspace, only the workspace list is offered.
        if (current == null) {
            return menu;
        }
        List<IColumnsProperty> properties = current.getColumnsProperties();
        for (Object o : table.getCustomizibleTableModel().getColumns()) {
            CustomizableTableColumn column = (CustomizableTableColumn) o;
            // A column counts as shown when the table has a column for its identifier and the
            // workspace lists a property with that identifier.
            boolean shown = table.getTableColumn(column.getIdentifier()) != null
                    && properties.stream().anyMatch(p -> p.getColumnIdentifier().equals(column.getIdentifier()));
            JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(column.getName(), shown);
            menuItem.addActionListener(e -> {
                if (menuItem.isSelected()) {
                    properties.add(new ColumnsPropertyImpl(column.getIdentifier()));
                } else {
                    // Unchecking drops only the properties that are not immutable, so a fixed
                    // column stays. In both cases the workspace is reapplied so the table reflects
                    // the changed property list.
                    properties.removeIf(p -> p.getColumnIdentifier().equals(column.getIdentifier()) && !p.isImmutable());
                }
                table.applyView(current);
            });
            menu.add(menuItem);
        }
        return menu;
    }
}
