package com.calnobex.commons.application.modules.widget.settings;

import java.util.Locale;

/** The language a report is written in. */
public interface ILocalizationSettings {

    Locale getLocale();
}
