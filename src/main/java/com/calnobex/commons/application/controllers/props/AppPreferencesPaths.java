package com.calnobex.commons.application.controllers.props;

/** Paths of the framework's pages in the preferences dialog. */
public class AppPreferencesPaths {
    public static final String GOOGLE_ANALYTICS_PATH = "googleAnalytics";
}
