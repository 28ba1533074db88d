package com.calnobex.linkexchange.modules.scheduler.alerts.events;

/** The program's alerts: prospects whose backlink became found, or became lost. */
public enum LAAlertType {
    VERIFY_LINK_PASSED, VERIFY_LINK_NO_PASSED
}
