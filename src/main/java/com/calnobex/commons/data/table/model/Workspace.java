/*
 * A named, saved table view made up of its visible column settings, its sort column and direction,
 * and an optional row filter. The column list is copied on construction, and from then on the
 * workspace owns it: getColumnsProperties returns the live list and removeColumn edits it in
 * place. Only the columns and the predefined flag are fixed after construction; the description,
 * sort settings and filter can be changed. toString shows the description, or empty text when none
 * is set.
 */
package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A saved view of a table: its visible columns, sort column and order, and row filter. */
public class Workspace implements Serializable {

    private String description;
    private final List<IColumnsProperty> columnsProperties;
    private final boolean predefined;
    private String sortColumnIdentifier;
    private boolean ascending;
    private CompositeTableRowFilter filter;

    public Workspace(List<IColumnsProperty> columnsProperties, boolean predefined, String sortColumnIdentifier,
                     boolean ascending, CompositeTableRowFilter filter) {
        // The copy keeps later changes to the caller's list from reaching this workspace, and lets
        // removeColumn work even if the caller passed an unmodifiable list.
        this.columnsProperties = new ArrayList<>(columnsProperties);
        this.predefined = predefined;
        this.sortColumnIdentifier = sortColumnIdentifier;
        this.ascending = ascending;
        this.filter = filter;
    }

    public static void removeColumn(Workspace workspace, String columnIdentifier) {
        // columnIdentifier.equals is called on the String side, so only properties whose
        // identifier is an equal String are removed; identifiers of other types are kept.
        workspace.columnsProperties.removeIf(p -> columnIdentifier.equals(p.getColumnIdentifier()));
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<IColumnsProperty> getColumnsProperties() {
        return columnsProperties;
    }

    public boolean isPredefined() {
        return predefined;
    }

    public String getSortColumnIdentifier() {
        return sortColumnIdentifier;
    }

    public void setSortColumnIdentifier(String sortColumnIdentifier) {
        this.sortColumnIdentifier = sortColumnIdentifier;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public CompositeTableRowFilter getFilter() {
        return filter;
    }

    public void setFilter(CompositeTableRowFilter filter) {
        this.filter = filter;
    }

    /** Whether the filter has a condition on one of the fields with the given keys. */
    public boolean usesInFilter(String columnIdentifier) {
        // A workspace with no filter never uses a column, so the filter is queried only when one
        // is set.
        return filter != null && !filter.getFieldTableRowFilters(columnIdentifier).isEmpty();
    }

    @Override
    public String toString() {
        // The null check keeps a list or combo box from showing "null" for a workspace with no
        // description.
        return description == null ? "" : description;
    }
}
