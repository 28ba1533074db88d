/*
 * Lists the sort orders the feed offers. Each entry wraps a column id and a direction in a
 * ProspectingSorting. The declaration order is the order the orders are offered in, and
 * ProspectingSortingComparator compares sortings by these ordinals. get maps a sorting back to its
 * entry, and getKey derives that entry's label key.
 */
package com.calnobex.linkexchange.modules.prospecting.table;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.prospecting.ProspectingTableColumns;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The orders the feed offers, with their labels, in the order they are listed. */
public enum FeedTableSortingDescriptor {
    /**
     * This entry is first in the list and is also the fallback of get, so it acts as the default
     * order.
     */
    ENTRANCE_DATE_DESC(ProspectingTableColumns.ENTRANCE_DATE_COLUMN_ID, false),
    ENTRANCE_DATE_ASC(ProspectingTableColumns.ENTRANCE_DATE_COLUMN_ID, true),
    DOMAIN_TRAFFIC_DESC(ProspectingTableColumns.DOMAIN_TRAFFIC_COLUMN_ID, false),
    DOMAIN_TRAFFIC_ASC(ProspectingTableColumns.DOMAIN_TRAFFIC_COLUMN_ID, true),
    DOMAIN_INLINK_RANK_DESC(ProspectingTableColumns.DOMAIN_INLINK_RANK_COLUMN_ID, false),
    DOMAIN_INLINK_RANK_ASC(ProspectingTableColumns.DOMAIN_INLINK_RANK_COLUMN_ID, true),
    INLINK_RANK_DESC(ProspectingTableColumns.INLINK_RANK_COLUMN_ID, false),
    INLINK_RANK_ASC(ProspectingTableColumns.INLINK_RANK_COLUMN_ID, true);

    private final ProspectingSorting sorting;

    FeedTableSortingDescriptor(String columnId, boolean ascending) {
        this.sorting = new ProspectingSorting(columnId, ascending);
    }

    /** The descriptor of a sorting; the first one for a sorting the feed does not offer. */
    public static FeedTableSortingDescriptor get(ProspectingSorting sorting) {
        for (FeedTableSortingDescriptor descriptor : values()) {
            // Matching is by value, so any ProspectingSorting with the same column id and
            // direction finds this entry.
            if (descriptor.sorting.equals(sorting)) {
                return descriptor;
            }
        }
        // A sorting that is not offered, or null, lands here; for example, get(new
        // ProspectingSorting("x", true)) returns ENTRANCE_DATE_DESC.
        return ENTRANCE_DATE_DESC;
    }

    public ProspectingSorting getSorting() {
        return sorting;
    }

    public StringKey getKey() {
        // For column id c the key is prospecting.sorting.c.asc or prospecting.sorting.c.desc, so
        // each entry needs its own translation.
        return new LinkAssistantStringKey("prospecting.sorting." + sorting.getColumnIdentifier() + (sorting.isAscending() ? ".asc" : ".desc"));
    }
}
