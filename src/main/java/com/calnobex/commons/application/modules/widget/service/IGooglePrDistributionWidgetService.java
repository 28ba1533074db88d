package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;

import java.util.List;

/** The PageRank of the linking pages and domains. */
public interface IGooglePrDistributionWidgetService {

    boolean hasRecords();

    List<PRDistribution> getPagesPRDistributions();

    List<PRDistribution> getDomainsPRDistributions();
}
