package com.calnobex.commons.application.modules.scheduler.alerts;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;

/** Turns an application's alert event into the data sent on. */
public interface AlertEventConverter<D extends AlertDataEvent, E extends AlertEvent<?>> {
    D convertToDto(E event);
}
