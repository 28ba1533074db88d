package com.calnobex.commons.application.modules.export.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The records an export writes, sorted by the column the user chose. */
public abstract class ExportTableReportData<T> {
    private List<T> records = new ArrayList<>();
    private String sortColumn;
    private boolean ascending = true;

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public void setSortColumn(String columnId, boolean ascending) {
        this.sortColumn = columnId;
        this.ascending = ascending;
    }

    /** The comparator of a column, or null where the records keep their order. */
    protected abstract Comparator<T> getComparator(String columnId);

    public List<T> getRecords() {
        List<T> result = new ArrayList<>(records);
        Comparator<T> comparator = sortColumn == null ? null : getComparator(sortColumn);
        if (comparator != null) {
            result.sort(ascending ? comparator : comparator.reversed());
        }
        return result;
    }

    /** A value as the text of a quoted CSV cell (its quotes doubled). */
    public String csv(Object value) {
        return value == null ? "" : String.valueOf(value).replace("\"", "\"\"");
    }

    /** A value as the text of a quoted SQL string (its quotes doubled). */
    public String sql(Object value) {
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }
}
