package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;

import java.util.List;

/** The anchor texts most backlinks use, counted by linking domains and by pages. */
public interface ITopAnchorTextWidgetService {

    /** Sample figures, for the widget\'s preview. */
    ITopAnchorTextWidgetService IMITATIVE_OBJECT = new com.calnobex.commons.application.modules.widget.service.preview.SampleWidgetService();

    List<AnchorAltTextResult> getDomainsTopAnchorTexts(boolean hasLimit, int limit);

    List<AnchorAltTextResult> getPagesTopAnchorTexts(boolean hasLimit, int limit);
}
