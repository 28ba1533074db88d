/*
 * Shows a headerless, one-column table over a list of items. A click on a row records that item as
 * chosen and closes the enclosing modal dialog with true. The table model reads this controller's
 * own list directly, so edits made through getItems appear in the table when it repaints. A
 * selection set before the view is built is highlighted when the view is made.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/** A list of settings to choose one from; a click on one chooses it and closes the dialog. */
public abstract class AbstractChooseSettingsPanelController<T> extends PanelController {
    private final TableCellRenderer renderer;
    /**
     * This is the controller's own copy of the constructor's list. The table model and getItems
     * both use this list, not the one passed in.
     */
    private final List<T> items = new ArrayList<>();
    private T selectedItem;
    private JTable table;

    protected AbstractChooseSettingsPanelController(TableCellRenderer renderer, List<T> items) {
        this.renderer = renderer;
        this.items.addAll(items);
    }

    @Override
    protected LocalizedPanel createView() {
        table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return items.size();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public Object getValueAt(int row, int column) {
                return items.get(row);
            }
        });
        table.setTableHeader(null);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setCellRenderer(renderer);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // rowAtPoint returns -1 for a click below the last row. Such a click is ignored,
                // so the dialog stays open.
                int row = table.rowAtPoint(e.getPoint());
                if (row >= 0) {
                    selectedItem = items.get(row);
                    // The dialog to close is looked up as this panel's ModalDialogController
                    // provider, so the panel must sit inside such a dialog.
                    getNotNullProvider(ModalDialogController.class).close(true);
                }
            }
        });
        // indexOf compares with equals, so an equal item that is a different object is still
        // highlighted. An absent selection leaves no row selected.
        int index = items.indexOf(selectedItem);
        if (index >= 0) {
            table.setRowSelectionInterval(index, index);
        }
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        return view;
    }

    public List<T> getItems() {
        return items;
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }
}
