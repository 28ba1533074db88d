/*
 * Payload of a link-prospects verification alert: the total number of prospects and the list
 * actually included. The converter sorts and caps that list, so it can be shorter than the count.
 * Jackson maps the fields to countProspects and prospects and skips a null list.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.entitydto;

import com.calnobex.commons.application.modules.scheduler.alerts.AlertDataEvent;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerifyLinkProspectsAlertDataEvent
		implements AlertDataEvent {
	@JsonProperty("countProspects")
	private int countProspects;
	@JsonProperty("prospects")
	private List<AlertProspect> prospects;

	public VerifyLinkProspectsAlertDataEvent() {
	}

	/**
	 * Keeps the given list reference, so getProspects returns that same list object.
	 */
	public VerifyLinkProspectsAlertDataEvent(int countProspects, List<AlertProspect> prospects){
		this.countProspects = countProspects;
		this.prospects = prospects;
	}

	@SuppressWarnings("unused")
	public int getCountProspects() {
		return countProspects;
	}

	@SuppressWarnings("unused")
	public List<AlertProspect> getProspects() {
		return prospects;
	}
}
