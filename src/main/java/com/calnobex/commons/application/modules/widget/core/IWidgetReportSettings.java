package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

import java.util.List;

/** A widget report: its name, its widgets in order, its colours and language, and the tags it is limited to. */
public interface IWidgetReportSettings extends IReportTemplate {

    String getName();

    List<IWidgetSettings> getWidgets();

    WidgetColorScheme getColorSchema();

    ILocalizationSettings getLocalization();

    /** The tags whose records the report shows; empty for all. */
    List<String> getTags();
}
