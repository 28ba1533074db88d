/*
 * Builds the reports offered to a new project. The subclass lists its ready-made reports and
 * supplies the factory that makes widget settings. createBlankReport assembles a report holding
 * only a header and a footer. Reports get the default colour scheme and the language of the
 * parameters given at construction, unless a subclass overrides getColorSchema or
 * getLocalizationSettings.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.List;

/** The reports a new project offers: a blank one and the program's ready-made ones. */
public abstract class AbstractDefaultWidgetReports {
    private final ReportApplicationParameters parameters;

    protected AbstractDefaultWidgetReports(ReportApplicationParameters parameters) {
        this.parameters = parameters;
    }

    protected abstract List<IWidgetReportSettings> createWidgetReportSettings();

    protected abstract WidgetSettingsClassFactory createWidgetSettingsClassFactory();

    /** A report with only the header and the footer. */
    protected IWidgetReportSettings createBlankReport() {
        WidgetReportSettingsImpl report = new WidgetReportSettingsImpl(new CommonsStringKey("report.blank").getString(),
                getColorSchema(), getLocalizationSettings());
        // Each call uses a fresh factory. The header is added before the footer, so it comes first
        // in the report, with the ids header and footer taken from getDefaultId.
        WidgetSettingsClassFactory factory = createWidgetSettingsClassFactory();
        report.addWidget(factory.createDefaultWidgetSettings(WidgetType.HEADER, WidgetType.HEADER.getDefaultId(), getLocalizationSettings()));
        report.addWidget(factory.createDefaultWidgetSettings(WidgetType.FOOTER, WidgetType.FOOTER.getDefaultId(), getLocalizationSettings()));
        return report;
    }

    protected WidgetColorScheme getColorSchema() {
        return WidgetColorScheme.DEFAULT;
    }

    protected ILocalizationSettings getLocalizationSettings() {
        return parameters;
    }
}
