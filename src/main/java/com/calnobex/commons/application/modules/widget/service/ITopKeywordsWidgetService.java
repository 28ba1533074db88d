package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.KeywordsResult;

import java.util.List;

/** The words most used in the backlinks' anchors, counted by pages and by linking domains. */
public interface ITopKeywordsWidgetService {

    /** Sample figures, for the widget\'s preview. */
    ITopKeywordsWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    List<KeywordsResult> getPagesTopKeywords(boolean hasLimit, int limit);

    List<KeywordsResult> getDomainsTopKeywords(boolean hasLimit, int limit);
}
