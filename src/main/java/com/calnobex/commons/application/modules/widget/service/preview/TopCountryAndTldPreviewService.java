package com.calnobex.commons.application.modules.widget.service.preview;

/** The sample figures of its widget's preview. */
public class TopCountryAndTldPreviewService extends SampleWidgetService {
}
