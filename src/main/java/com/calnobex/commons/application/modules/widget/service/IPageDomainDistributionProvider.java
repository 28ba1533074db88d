package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.analyze.ValueDistribution;

import java.util.List;

/** A metric of the linking pages and domains, by ranges of its value. */
public interface IPageDomainDistributionProvider {

    /** Sample figures, for the widget\'s preview. */
    IPageDomainDistributionProvider IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    List<ValueDistribution> getPageDistribution();

    List<ValueDistribution> getDomainDistribution();

    boolean hasRecords();
}
