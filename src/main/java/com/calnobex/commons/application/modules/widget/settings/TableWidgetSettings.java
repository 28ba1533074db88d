/*
 * Adds sorting and row filtering on top of the title settings: a sorting column of the subclass's
 * column type C, the sort direction, and a view context created for each instance.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.util.List;

/** Settings of a table widget: its columns and the column it is sorted by. */
public abstract class TableWidgetSettings<C extends WidgetColumn> extends TitledWidgetSettings {
    private C sortingColumn;
    private boolean sortingAsc;
    /**
     * No setter replaces this object; filters change through the map that
     * getViewContext().getFilter() returns.
     */
    private WidgetTableViewContext viewContext = new WidgetTableViewContext();

    protected TableWidgetSettings(WidgetType type, C sortingColumn, boolean sortingAsc) {
        super(type);
        this.sortingColumn = sortingColumn;
        this.sortingAsc = sortingAsc;
    }

    /**
     * Each subclass decides which of its columns are shown.
     */
    public abstract List<? extends WidgetColumn> getVisibleColumns();

    public C getSortingColumn() {
        return sortingColumn;
    }

    public void setSortingColumn(C sortingColumn) {
        this.sortingColumn = sortingColumn;
    }

    public boolean isSortingAsc() {
        return sortingAsc;
    }

    public void setSortingAsc(boolean sortingAsc) {
        this.sortingAsc = sortingAsc;
    }

    public WidgetTableViewContext getViewContext() {
        return viewContext;
    }
}
