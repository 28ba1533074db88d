package com.calnobex.commons.application.modules.widget.provider;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/** Gives the settings of the widget being edited. */
public interface WidgetSettingsProvider<S extends IWidgetSettings> {

    S getWidgetSettings();
}
