package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** The settings of one widget of a report. */
public interface IWidgetSettings {

    WidgetType getType();

    /** The widget's id in its report (also names its images). */
    String getId();

    void setId(String id);
}
