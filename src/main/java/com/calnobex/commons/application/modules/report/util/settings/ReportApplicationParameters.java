package com.calnobex.commons.application.modules.report.util.settings;

import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;

import java.util.Locale;

/** The application settings that reports use: the language reports are written in. */
public interface ReportApplicationParameters extends ILocalizationSettings {

    @Override
    default Locale getLocale() {
        return Locale.getDefault();
    }
}
