package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.model.profiles.Profile;

/**
 * Makes the widgets of a widget's preview, on sample figures; the program makes its own widgets, the framework the
 * header and the footer as in a report.
 */
public abstract class CommonDomainWidgetPreviewFactory<PS extends ProjectService> extends CommonDomainWidgetFactory<PS> {

    protected CommonDomainWidgetPreviewFactory(PS projectService, Profile applicationProfile, Profile project) {
        super(projectService, applicationProfile, project);
    }
}
