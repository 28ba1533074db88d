package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

import java.util.List;

/** The anchors of the backlinks: how many differ, how diverse they are, and text against image links. */
public interface IAnchorTextsSummaryWidgetService {

    /** Sample figures, for the widget\'s preview. */
    IAnchorTextsSummaryWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    boolean hasAnchorsRecords();

    boolean hasRecordsWithCheckedAnchors();

    long getUniqueAnchorsCount();

    double getDiversity();

    List<Double> getAnchorTypeChartData();

    ValuePercent getAnchorTypeValuePercent(AnchorType anchorType);

    enum AnchorType {
        TEXT, IMAGE, UNKNOWN
    }
}
