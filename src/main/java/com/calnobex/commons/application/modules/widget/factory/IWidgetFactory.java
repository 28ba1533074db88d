package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.widget.IWidget;

/** Makes the widget of a type for a report. */
public interface IWidgetFactory {

    IWidget createWidget(IWidgetReportSettings reportSettings, WidgetType widgetType);
}
