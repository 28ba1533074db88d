/*
 * Shows the records of a record list in a multi-select JList, with the Add, Edit and Remove
 * buttons of the parent view. setRecordList copies the records into the list model and tries to
 * keep the first previous selection. The getters give the controller the list and its selection.
 */
package com.calnobex.commons.application.views.list;

import com.calnobex.commons.data.RecordList;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/** A list of records with Add, Edit and Remove buttons beside it. */
public class ListComponentPanelView<T, L extends RecordList<T>> extends AddEditRemovePanelView {

    /**
     * Holds a copy of the records, so later changes to the record list show only after
     * setRecordList runs again.
     */
    private final DefaultListModel<T> listModel = new DefaultListModel<>();
    private final JList<T> list = new JList<>(listModel);

    public ListComponentPanelView() {
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addWithButtons(list);
    }

    public void setRecordList(L recordList) {
        // Only the first selected value is restored: if rows a and b were selected, only a is
        // selected after the reload, matched by equals and only if still present.
        T selected = list.getSelectedValue();
        listModel.clear();
        if (recordList != null) {
            recordList.forEach(listModel::addElement);
        }
        setSelectedValue(selected);
    }

    public JList<T> getList() {
        return list;
    }

    public T getSelectedValue() {
        return list.getSelectedValue();
    }

    public List<T> getSelectedValues() {
        return list.getSelectedValuesList();
    }

    public void setSelectedValue(T value) {
        if (value == null) {
            // Null clears the selection instead of searching for a null element.
            list.clearSelection();
        } else {
            // The true argument also scrolls the list to the selected row.
            list.setSelectedValue(value, true);
        }
    }
}
