package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;

import java.util.List;

/** The backlinks' most used anchors, text and image alike (for the anchor cloud). */
public interface ITopAnchorTextIgnoreTypeWidgetService {

    List<AnchorAltTextResult> getTopBacklinksAnchorsIgnoreType();
}
