package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/** A part of a report: appends its HTML (and writes its images) for its settings. */
public interface IWidget {

    void appendWidget(StringBuilder builder, IWidgetSettings settings, ResourceProvider provider) throws Exception;
}
