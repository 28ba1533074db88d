package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

import java.util.List;

/** Where the backlinks point: the home page, other pages, or unknown. */
public interface IAnchorUrlsSummaryWidgetService {

    /** Sample figures, for the widget\'s preview. */
    IAnchorUrlsSummaryWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    boolean hasAnchorsRecords();

    long getUniqueAnchorUrlsCount();

    List<Double> getAnchorUrlsData();

    ValuePercent getAnchorUrlTypeValuePercent(AnchorUrlType anchorUrlType);

    enum AnchorUrlType {
        TO_HOMEPAGE, TO_OTHER_PAGES, UNKNOWN
    }
}
