package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.AnchorUrlResult;

import java.util.List;

/** The pages of the site most backlinks point to, counted by pages and by linking domains. */
public interface ITopAnchorUrlsWidgetService {

    /** Sample figures, for the widget\'s preview. */
    ITopAnchorUrlsWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    List<AnchorUrlResult> getPagesTopAnchorUrls(boolean hasLimit, int limit);

    List<AnchorUrlResult> getDomainsTopAnchorUrls(boolean hasLimit, int limit);
}
