/*
 * Orders sortings by the position of their descriptor in FeedTableSortingDescriptor.
 */
package com.calnobex.linkexchange.modules.prospecting.table;

import java.util.Comparator;

/** Lists the feed's orders as FeedTableSortingDescriptor does. */
public final class ProspectingSortingComparator implements Comparator<ProspectingSorting> {
    public static final ProspectingSortingComparator INSTANCE = new ProspectingSortingComparator();

    private ProspectingSortingComparator() {
    }

    @Override
    public int compare(ProspectingSorting s1, ProspectingSorting s2) {
        // A sorting that is not offered maps to ENTRANCE_DATE_DESC at ordinal 0, so it compares
        // equal to that order.
        return Integer.compare(FeedTableSortingDescriptor.get(s1).ordinal(), FeedTableSortingDescriptor.get(s2).ordinal());
    }
}
