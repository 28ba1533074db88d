/*
 * An immutable pair of a column id and a direction that serves as the feed's sort order. It is
 * compared by value, so FeedTableSortingDescriptor.get finds the matching entry for any equal
 * instance.
 */
package com.calnobex.linkexchange.modules.prospecting.table;

import java.util.Objects;

/** The order of the prospecting feed: a column and a direction. */
public class ProspectingSorting {
    private final String columnIdentifier;
    private final boolean ascending;

    public ProspectingSorting(String columnIdentifier, boolean ascending) {
        this.columnIdentifier = columnIdentifier;
        this.ascending = ascending;
    }

    /** The orders the feed offers. */
    public static ProspectingSorting[] values() {
        // A new array is built from the descriptors on each call, so it keeps their order and
        // writing to it does not affect them.
        return java.util.Arrays.stream(FeedTableSortingDescriptor.values()).map(FeedTableSortingDescriptor::getSorting).toArray(ProspectingSorting[]::new);
    }

    public String getColumnIdentifier() {
        return columnIdentifier;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProspectingSorting)) {
            return false;
        }
        ProspectingSorting other = (ProspectingSorting) o;
        // Column ids are compared with Objects.equals, so two null ids count as equal.
        return ascending == other.ascending && Objects.equals(columnIdentifier, other.columnIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(columnIdentifier, ascending);
    }
}
