package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

import java.util.List;

/** Where the backlinks point: the home page, other pages, or unknown. */
public interface IAnchorUrlsSummaryWidgetService {

    boolean hasAnchorsRecords();

    long getUniqueAnchorUrlsCount();

    List<Double> getAnchorUrlsData();

    ValuePercent getAnchorUrlTypeValuePercent(AnchorUrlType anchorUrlType);

    enum AnchorUrlType {
        TO_HOMEPAGE, TO_OTHER_PAGES, UNKNOWN
    }
}
