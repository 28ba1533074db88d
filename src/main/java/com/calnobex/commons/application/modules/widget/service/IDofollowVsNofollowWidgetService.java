package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.analyze.DofollowNofollowDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;

/** Followed against not followed backlinks, and linking domains that link from their home page. */
public interface IDofollowVsNofollowWidgetService {

    /** Sample figures, for the widget\'s preview. */
    IDofollowVsNofollowWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    boolean hasRecords();

    DofollowNofollowDistribution getDofollowNofollowDistribution();

    HomepageLinksDistribution getHomepageLinksDomainsDistribution();
}
