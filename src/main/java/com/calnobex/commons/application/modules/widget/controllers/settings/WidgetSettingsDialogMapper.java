/*
 * Picks the settings dialog class for a widget type, and every type gets
 * TitledWidgetDialogController.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.TitledWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/** The settings dialog of the framework's widgets: each edits its title. */
public class WidgetSettingsDialogMapper {

    /**
     * The double cast through Class<?> lets one class object satisfy any requested T. Nothing
     * checks at runtime that it matches the caller's T.
     */
    @SuppressWarnings("unchecked")
    public static <T extends WidgetSettingsDialogController<? extends IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
        return (Class<T>) (Class<?>) TitledWidgetDialogController.class;
    }
}
