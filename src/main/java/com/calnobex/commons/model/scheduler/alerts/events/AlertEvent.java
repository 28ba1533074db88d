package com.calnobex.commons.model.scheduler.alerts.events;

/** Something a scheduled task found that its alert conditions ask to report. */
public abstract class AlertEvent<T> {
    private final T type;

    protected AlertEvent(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }
}
