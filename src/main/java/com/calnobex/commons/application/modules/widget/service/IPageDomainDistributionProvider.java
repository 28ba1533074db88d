package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.analyze.ValueDistribution;

import java.util.List;

/** A metric of the linking pages and domains, by ranges of its value. */
public interface IPageDomainDistributionProvider {

    List<ValueDistribution> getPageDistribution();

    List<ValueDistribution> getDomainDistribution();

    boolean hasRecords();
}
