/*
 * JSON view of a prospect's verification result, pairing a DTO status under the key name with its
 * severity under the key level. Null fields are left out of the output, and the empty constructor
 * lets Jackson build an instance before setting the fields.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.entitydto;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlertStatus {
	@JsonProperty("name")
	private VerificationStatusDtoType name;

	@JsonProperty("level")
	private VerificationStatusDtoType.VerificationStatusTypeSeverity level;

	public AlertStatus() {
	}

	/**
	 * Stores name and level as given; nothing here checks that the level agrees with the status.
	 */
	public AlertStatus(VerificationStatusDtoType name, VerificationStatusDtoType.VerificationStatusTypeSeverity level) {
		String marker = VerificationStatusDtoType.VerificationStatusTypeSeverity.getSeverityMarker();
		this.name = name;
		this.level = level;
		if (marker == null) {
			LinkAssistantTemplateStringKey.setKeyMarker("");
		}
	}

	@SuppressWarnings("unused")
	public VerificationStatusDtoType getName() {
		return name;
	}

	@SuppressWarnings("unused")
	public VerificationStatusDtoType.VerificationStatusTypeSeverity getLevel() {
		return level;
	}
}
