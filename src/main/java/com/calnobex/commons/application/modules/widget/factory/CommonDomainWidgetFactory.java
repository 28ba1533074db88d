/*
 * Makes every widget of a report as a titled widget whose body depends on its type. The header
 * prints the report's name and the project's address, the footer prints the date it is written,
 * and any other type prints a no-data notice. Subclasses supply the localizer, picked per report.
 * They can also reach the project service and the two profiles given at construction.
 */
package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.model.profiles.Profile;

import java.util.Date;

/**
 * Makes the widgets of a project's report. The framework makes the header and the footer (the report's name, the
 * project's address and the date); the program makes its own widgets. A widget whose data the project does not
 * keep shows that it has none.
 */
public abstract class CommonDomainWidgetFactory<PS extends ProjectService> implements IWidgetFactory {
    protected final PS projectService;
    protected final Profile applicationProfile;
    protected final Profile project;

    protected CommonDomainWidgetFactory(PS projectService, Profile applicationProfile, Profile project) {
        this.projectService = projectService;
        this.applicationProfile = applicationProfile;
        this.project = project;
    }

    protected abstract ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings widgetSettings);

    @Override
    public IWidget createWidget(IWidgetReportSettings widgetSettings, WidgetType widgetType) {
        // Fetched on each call, so every widget of a report gets the localizer chosen for that
        // report.
        ReportWidgetLocalizer localizer = getWidgetLocalizer(widgetSettings);
        return new AbstractTitleWidget<IWidgetSettings>(localizer) {
            @Override
            protected void appendWidgetBody(StringBuilder builder, IWidgetSettings settings, ResourceProvider resourceProvider) {
                // widgetType and widgetSettings are the captured arguments. Here widgetSettings is
                // the report, not the widget's own settings, which arrive as settings.
                if (widgetType == WidgetType.HEADER) {
                    builder.append("<h1>").append(escape(widgetSettings.getName())).append("</h1>\n<p>")
                            .append(escape(String.valueOf(projectService.getProjectUrl()))).append("</p>\n");
                } else if (widgetType == WidgetType.FOOTER) {
                    builder.append("<p class=\"footer\">").append(format(new Date())).append("</p>\n");
                } else {
                    appendNoData(builder);
                }
            }
        };
    }
}
