package com.calnobex.commons.analytics;

/** A project's Google Analytics connection, handed to the services that may use its data; none is connected here. */
public class GoogleAnalyticsSettings {
}
