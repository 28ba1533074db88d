package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.localization.util.Localization;

import java.util.Locale;

/**
 * Knows the settings class of each widget type and makes a widget's default settings. The framework's widgets
 * have titled settings; the program names the classes of its own widgets.
 */
public class WidgetSettingsClassFactory {

    public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType) {
        return TitledWidgetSettings.class;
    }

    /** New settings of a widget of the type, with the id. */
    public IWidgetSettings createDefaultWidgetSettings(WidgetType type, String id, ILocalizationSettings localizationSettings) {
        Class<? extends AbstractWidgetSettings> settingsClass = getWidgetSettingsClass(type);
        try {
            AbstractWidgetSettings settings = settingsClass == TitledWidgetSettings.class
                    ? new TitledWidgetSettings(type) : settingsClass.getDeclaredConstructor().newInstance();
            settings.setId(id);
            handleWidgetSettings(type, settings, localizationSettings);
            return settings;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(settingsClass.getName(), e);
        }
    }

    /** Sets what new settings of the type need besides their defaults (the program's titles, for instance). */
    protected void handleWidgetSettings(WidgetType type, AbstractWidgetSettings settings, ILocalizationSettings localizationSettings)
            throws InstantiationException, IllegalAccessException {
    }

    protected Localization getLocalization(ILocalizationSettings localizationSettings) {
        return new Localization(localizationSettings != null ? localizationSettings.getLocale() : Locale.getDefault());
    }
}
