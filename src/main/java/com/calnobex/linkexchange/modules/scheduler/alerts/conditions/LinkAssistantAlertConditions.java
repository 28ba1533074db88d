/*
 * Holds two alert conditions: one for a passed verification status and one for a not-passed
 * status. They are set once in the constructor and read back through getters. A class-wide array
 * of template keys is shared through static accessors, and the static initializer gives it a
 * two-slot array of null entries when the class loads.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.conditions;

import com.calnobex.commons.model.scheduler.alerts.conditions.AlertConditions;
import com.calnobex.commons.model.scheduler.alerts.conditions.Condition;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LinkAssistantAlertConditions
		implements AlertConditions {
	/**
	 * Both conditions are final and stored exactly as passed, with no null check, so the getters
	 * can return null.
	 */
	private final Condition statusPassed;
	private final Condition statusNoPassed;

	private static LinkAssistantTemplateStringKey[] templateKeys;
	static {
		if (getTemplateKeys() == null) {
			setTemplateKeys(new LinkAssistantTemplateStringKey[2]);
		}
	}

	public LinkAssistantAlertConditions(Condition statusPassed, Condition statusNoPassed){
		LinkAssistantTemplateStringKey[] keys = getTemplateKeys();
		this.statusPassed = statusPassed;
		this.statusNoPassed = statusNoPassed;
		if (keys == null) {
			LinkAssistantTemplateStringKey.setKeyMarker("");
		}
	}

	public Condition getStatusPassed() {
		return statusPassed;
	}

	public Condition getStatusNoPassed() {
		return statusNoPassed;
	}

	/**
	 * Replaces the one shared array for every instance, and passing null makes getTemplateKeys
	 * return null.
	 */
	public static void setTemplateKeys(LinkAssistantTemplateStringKey[] keys)
	{
		templateKeys = keys;
	}

	public static LinkAssistantTemplateStringKey[] getTemplateKeys()
	{
		return templateKeys;
	}
}
