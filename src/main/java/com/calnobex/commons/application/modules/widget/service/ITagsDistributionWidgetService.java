package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;

import java.awt.Color;
import java.util.Collection;
import java.util.List;

/** The tags of the records, and the project's other distributions the tag widgets show beside them. */
public interface ITagsDistributionWidgetService {

    boolean hasRecords();

    List<TagStats> getTagsDistribution(boolean hasLimit, int limit, Collection<String> tagExceptions);

    List<TLDResult> getTLDDistribution(int limit);

    IPageDomainDistributionProvider getMozDistributionProvider();

    IPageDomainDistributionProvider getBlexDistributionProvider();

    HomepageLinksDistribution getHomepageLinksDomainsDistribution();

    /** The colour of the project's own bars; null for the scheme's. */
    Color getProjectColor();
}
