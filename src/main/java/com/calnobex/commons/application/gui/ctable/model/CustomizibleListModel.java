package com.calnobex.commons.application.gui.ctable.model;

import java.util.List;

/** A read-only list view of the rows of a table model. */
public class CustomizibleListModel<T> {

    private final List<T> rows;

    CustomizibleListModel(List<T> rows) {
        this.rows = rows;
    }

    public int getSize() {
        return rows.size();
    }

    public T getElement(int index) {
        return rows.get(index);
    }
}
