/*
 * Holds one settings object, made together with the service, and returns that same instance on
 * every call.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;

/** A project's Google Analytics connection. */
public class GoogleAnalyticsService {
    private final GoogleAnalyticsSettings googleAnalyticsSettings = new GoogleAnalyticsSettings();

    public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
        return googleAnalyticsSettings;
    }
}
