/*
 * Stores the prospecting workspace's view state: feed or table mode, two split proportions,
 * contacts visibility, sort column and direction, column properties and the feed filter. Most
 * fields carry a default in their declaration, and the sort column falls back inside its getter.
 * The parent-record constructor creates the FeedFilterBean, which creates its own tags filter.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.application.gui.table.impl.FlashColumnPropertiesImpl;

import java.util.Collections;

/** How the prospecting feed is shown: feed or table mode and its filter. */
public class ProspectingWorkspaceData extends RecordBean {
    private static final ModifiableField<ProspectingWorkspaceData, FeedFilterBean> FEED_FILTER = new ModifiableField<>("feedFilter", ProspectingWorkspaceData.class, FeedFilterBean.class);
    /**
     * Declared with a default of true, so the workspace starts in feed mode.
     */
    private static final BooleanValueField<ProspectingWorkspaceData> FEED_MODE = new BooleanValueField<>("feedMode", ProspectingWorkspaceData.class, true);
    /**
     * Declared with a default of 0.5; the getter unboxes the stored Double to a double.
     */
    private static final ModifiableField<ProspectingWorkspaceData, Double> PROPORTION_FEED_BROWSER = new ModifiableField<>("proportionBetweenFeedBrowser", ProspectingWorkspaceData.class, Double.class, 0.5);
    private static final ModifiableField<ProspectingWorkspaceData, Double> PROPORTION_LEFT_RIGHT = new ModifiableField<>("proportionBetweenLeftRight", ProspectingWorkspaceData.class, Double.class, 0.5);
    private static final BooleanValueField<ProspectingWorkspaceData> CONTACTS_VISIBLE = new BooleanValueField<>("contactsVisible", ProspectingWorkspaceData.class, true);
    private static final StringValueField<ProspectingWorkspaceData> SORTING_COLUMN = new StringValueField<>("sortingColumnIdentifier", ProspectingWorkspaceData.class);
    /**
     * Declared with a default of false, so together with the entrance-date fallback, a new
     * workspace sorts by entrance date, not ascending.
     */
    private static final BooleanValueField<ProspectingWorkspaceData> SORTING_ASCENDING = new BooleanValueField<>("sortingAscending", ProspectingWorkspaceData.class, false);
    /**
     * The default column properties are built from an empty list.
     */
    private static final ModifiableField<ProspectingWorkspaceData, FlashColumnPropertiesImpl> COLUMN_PROPERTIES = new ModifiableField<>("columnProperties", ProspectingWorkspaceData.class, FlashColumnPropertiesImpl.class,
            new FlashColumnPropertiesImpl(Collections.emptyList()));

    public ProspectingWorkspaceData(Database database, Identifier id) {
        super(database, id);
    }

    public ProspectingWorkspaceData(Record parent) {
        // Creates the feed filter as a child with this record as its parent; the database
        // constructor creates none.
        super(parent);
        set(FEED_FILTER, new FeedFilterBean(this));
    }

    public FeedFilterBean getFeedFilter() {
        return get(FEED_FILTER);
    }

    public boolean isFeedMode() {
        return get(FEED_MODE);
    }

    public void setFeedMode(boolean feedMode) {
        set(FEED_MODE, feedMode);
    }

    public double getProportionBetweenFeedBrowser() {
        return get(PROPORTION_FEED_BROWSER);
    }

    public void setProportionBetweenFeedBrowser(double proportion) {
        set(PROPORTION_FEED_BROWSER, proportion);
    }

    public double getProportionBetweenLeftRight() {
        return get(PROPORTION_LEFT_RIGHT);
    }

    public void setProportionBetweenLeftRight(double proportion) {
        set(PROPORTION_LEFT_RIGHT, proportion);
    }

    public boolean isContactsVisible() {
        return get(CONTACTS_VISIBLE);
    }

    public void setContactsVisible(boolean visible) {
        set(CONTACTS_VISIBLE, visible);
    }

    /** The column the feed is sorted by; the entrance date when none was chosen. */
    public String getSortingColumnIdentifier() {
        // Example: with nothing stored this returns "entrance-date", and after
        // setSortingColumnIdentifier("alexa-rank") it returns "alexa-rank".
        String column = get(SORTING_COLUMN);
        return column == null ? ProspectingTableColumns.ENTRANCE_DATE_COLUMN_ID : column;
    }

    public void setSortingColumnIdentifier(String columnIdentifier) {
        set(SORTING_COLUMN, columnIdentifier);
    }

    /** Whether the feed is sorted ascending. */
    public boolean getSorting() {
        // Returns the stored direction flag, which starts from its false default.
        return get(SORTING_ASCENDING);
    }

    public void setSorting(boolean ascending) {
        set(SORTING_ASCENDING, ascending);
    }

    public FlashColumnPropertiesImpl getColumnProperties() {
        return get(COLUMN_PROPERTIES);
    }
}
