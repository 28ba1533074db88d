/*
 * Supplies the shared edit-widget panel with the settings dialog class to open for a given widget
 * type. The lookup is delegated to LAWidgetSettingsDialogMapper, and the rest of the edit
 * behaviour comes from CommonEditWidgetReportPanelController.
 */
package com.calnobex.linkexchange.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonEditWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.linkexchange.report.factory.LAWidgetSettingsDialogMapper;

public class LinkAssistantEditWidgetReportPanelController extends CommonEditWidgetReportPanelController {

    @Override
    protected <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType type) {
         // The generic return type lets the caller receive the mapped class typed as the dialog
         // controller it expects. What comes back for a type without a mapping is up to the
         // mapper.
         return LAWidgetSettingsDialogMapper.getEditWidgetDialog(type);
    }
}
