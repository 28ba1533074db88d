package com.calnobex.commons.application.gui.table.api;

import java.util.List;

import javax.swing.table.TableModel;

/** The rows of a flash table, each known by its key. */
public interface FlashTableModel<T, K> extends TableModel {

    T getRow(int index);

    List<T> getRows();
    void setRows(List<T> rows);

    /** The model index of the row with the key, or -1. */
    int getRowIndex(K key);
}
