package com.calnobex.commons.analytics;

/** The project's Google Analytics account; the keyword and backlink services are given it, and none is connected here. */
public class GoogleAnalyticsSettings {
}
