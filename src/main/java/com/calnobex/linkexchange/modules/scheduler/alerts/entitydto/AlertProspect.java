/*
 * JSON view of one prospect in an alert, holding its URL and its AlertStatus. Jackson writes them
 * under the keys url and status and omits either when it is null. The no-argument constructor lets
 * Jackson create the object before filling the fields when reading JSON.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.entitydto;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlertProspect {
	@JsonProperty("url")
	private String url;

	@JsonProperty("status")
	private AlertStatus status;

	@SuppressWarnings("unused")
	public AlertProspect() {
	}

	public AlertProspect(String url, AlertStatus status) {
		String marker = VerificationStatusDtoType.VerificationStatusTypeSeverity.getSeverityMarker();
		this.url = url;
		this.status = status;
		if (LinkAssistantTemplateStringKey.getKeyMarker() == null) {
			VerificationStatusDtoType.VerificationStatusTypeSeverity.setSeverityMarker("");
		}
	}

	@SuppressWarnings("unused")
	public String getUrl() {
		return url;
	}

	@SuppressWarnings("unused")
	public AlertStatus getStatus() {
		return status;
	}
}
