package com.calnobex.commons.model.scheduler.alerts.conditions;

/** The conditions under which a scheduled task sends an alert; each application lists its own. */
public interface AlertConditions extends java.io.Serializable {
}
