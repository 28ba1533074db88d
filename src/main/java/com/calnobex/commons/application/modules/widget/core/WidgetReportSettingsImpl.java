package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

import java.util.ArrayList;
import java.util.List;

public class WidgetReportSettingsImpl implements IWidgetReportSettings {
    private String name;
    private final WidgetColorScheme colorSchema;
    private final ILocalizationSettings localization;
    private final List<IWidgetSettings> widgets = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    public WidgetReportSettingsImpl(String name, WidgetColorScheme colorSchema, ILocalizationSettings localization) {
        this.name = name;
        this.colorSchema = colorSchema;
        this.localization = localization;
    }

    public void addWidget(IWidgetSettings widget) {
        widgets.add(widget);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<IWidgetSettings> getWidgets() {
        return widgets;
    }

    @Override
    public WidgetColorScheme getColorSchema() {
        return colorSchema;
    }

    @Override
    public ILocalizationSettings getLocalization() {
        return localization;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return name;
    }
}
