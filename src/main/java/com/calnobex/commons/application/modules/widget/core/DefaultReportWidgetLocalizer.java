package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.widget.settings.ILocalizationSettings;
import com.calnobex.commons.localization.util.Localization;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.util.Locale;

/** Takes the widgets' texts from the program's bundle and the framework's one (a missing text gives its key). */
public class DefaultReportWidgetLocalizer implements ReportWidgetLocalizer {
    // the framework's bundle name is hidden like the program's
    private static final String COMMON_BUNDLE = "";

    private final Localization localization;
    private final String bundleKey;

    public DefaultReportWidgetLocalizer(ILocalizationSettings settings, String bundleKey, ApplicationController applicationController) {
        this.localization = new Localization(settings != null ? settings.getLocale() : Locale.getDefault());
        this.bundleKey = bundleKey;
    }

    @Override
    public String getAppString(String key) {
        return localization.getString(bundleKey, key);
    }

    @Override
    public String getCommonString(String key) {
        return localization.getString(COMMON_BUNDLE, key);
    }
}
