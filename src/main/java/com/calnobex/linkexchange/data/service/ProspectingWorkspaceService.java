/*
 * Reads and writes the prospecting workspace's view state: two split proportions, the contact
 * panel's visibility, the feed filter, the sorting, the column properties, and whether feed mode
 * is on.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.gui.table.api.FlashColumnProperties;
import com.calnobex.commons.application.gui.table.api.FlashColumnProperty;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FeedFilter;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingSorting;

/** How the prospecting workspace of a project is laid out and filtered. */
public interface ProspectingWorkspaceService {
    double getProportionBetweenFeedBrowser();

    double getProportionBetweenLeftRight();

    void setProportionBetweenFeedBrowser(double proportion);

    void setProportionBetweenLeftRight(double proportion);

    boolean isContactPanelVisible();

    void setContactPanelVisible(boolean visible);

    /**
     * The filter comes back as a whole and is saved whole through setFeedFilter.
     */
    FeedFilter getFeedFilter();

    void setFeedFilter(FeedFilter filter);

    void setSorting(ProspectingSorting sorting);

    ProspectingSorting getSorting();

    /**
     * Of the workspace state, only the column properties have no setter.
     */
    FlashColumnProperties<? extends FlashColumnProperty> getColumnProperties();

    boolean isFeedMode();

    void setFeedMode(boolean feedMode);
}
