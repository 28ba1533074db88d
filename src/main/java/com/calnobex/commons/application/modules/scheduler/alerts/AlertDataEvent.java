package com.calnobex.commons.application.modules.scheduler.alerts;

/** The data of an alert as it is sent on: a plain bean of the alert's values. */
public interface AlertDataEvent {
}
