package com.calnobex.commons.analytics;

<<<<<<< HEAD
/** A project's Google Analytics connection, handed to the services that may use its data; none is connected here. */
=======
/** The project's Google Analytics account; the keyword and backlink services are given it, and none is connected here. */
>>>>>>> main
public class GoogleAnalyticsSettings {
}
