package com.calnobex.commons.application.views.list;

import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** A list of records with Add, Edit and Remove buttons beside it. */
public class ListComponentPanelView<T, L extends RecordList<T>> extends LocalizedPanel {

    private final DefaultListModel<T> listModel = new DefaultListModel<>();
    private final JList<T> list = new JList<>(listModel);
    private final LocalizedButton addButton = new LocalizedButton(new CommonsStringKey("Add"));
    private final LocalizedButton editButton = new LocalizedButton(new CommonsStringKey("Edit"));
    private final LocalizedButton removeButton = new LocalizedButton(new CommonsStringKey("Remove"));
    protected final JPanel buttonsPanel = new JPanel(new GridLayout(0, 1, 0, 4));

    public ListComponentPanelView() {
        super(new BorderLayout(6, 0));
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        add(new JScrollPane(list), BorderLayout.CENTER);
        buttonsPanel.add(addButton);
        buttonsPanel.add(editButton);
        buttonsPanel.add(removeButton);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttonsPanel, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
    }

    public void setRecordList(L recordList) {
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
            list.clearSelection();
        } else {
            list.setSelectedValue(value, true);
        }
    }

    public LocalizedButton getAddButton() {
        return addButton;
    }

    public LocalizedButton getEditButton() {
        return editButton;
    }

    public LocalizedButton getRemoveButton() {
        return removeButton;
    }
}
