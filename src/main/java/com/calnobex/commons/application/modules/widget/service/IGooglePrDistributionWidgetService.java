package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;

import java.util.List;

/** The PageRank of the linking pages and domains. */
public interface IGooglePrDistributionWidgetService {

    /** Sample figures, for the widget\'s preview. */
    IGooglePrDistributionWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    boolean hasRecords();

    List<PRDistribution> getPagesPRDistributions();

    List<PRDistribution> getDomainsPRDistributions();
}
