/*
 * Builds a read-only map of prospect verification statuses keyed by domain. The map is loaded once
 * at construction from the project service and returned by get(), so the holder can serve as
 * either supplier of the analyzer. Loading first maps each domain to its ScanStatus and then
 * converts through ScanStatusMapper, dropping statuses that have no mapping. A static messages
 * array is read by the analyzer.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class LinkAssistantProspectsAlertsHolder implements Supplier<Map<UnicodeURL, VerificationStatusType>> {

	private final Map<UnicodeURL, VerificationStatusType> statusMap = new HashMap<>();

	private final ScanStatusMapper converter = new ScanStatusMapper();

	public LinkAssistantProspectsAlertsHolder(LinkAssistantProjectService projectService) {
		loadStatuses(projectService);
		// When the template marker is null, the shared messages array is replaced with a
		// one-element array.
		if (LinkAssistantTemplateStringKey.getMarker() == null) {
			setMessages(new String[1]);
		}
	}

	private void loadStatuses(LinkAssistantProjectService projectService) {
		// When several prospects share a domain, the first one in stream order wins: DOFOLLOW
		// followed by NOFOLLOW keeps DOFOLLOW. Every prospect needs a non-null scan status,
		// because Collectors.toMap rejects null values.
		Map<UnicodeURL, ScanStatus> map = projectService.getProspectService().getProspects().stream().collect(Collectors.toMap(
				prospect -> prospect.getLinkInfo().getDomain(),
				IProspect::getScanStatus,
				(v1, v2) -> v1
		));
		statusMap.putAll(map.entrySet().stream().map(this::toStatusPair).filter(Objects::nonNull).collect(Collectors.toMap(
				Pair::getA,
				Pair::getB
		)));
	}

	@Nullable
	private Pair<UnicodeURL, VerificationStatusType> toStatusPair(Map.Entry<UnicodeURL, ScanStatus> statusPair) {
		// A null result from the mapper drops the entry, so unmapped statuses never reach
		// statusMap.
		return converter.toVerificationStatus(statusPair.getValue()) != null ? Pair.create(statusPair.getKey(), converter.toVerificationStatus(statusPair.getValue())) : null;
	}

	@Override
	public Map<UnicodeURL, VerificationStatusType> get() {
		// Returns a read-only view over statusMap, not a copy.
		return Collections.unmodifiableMap(statusMap);
	}

	static {
		// The field declared further down has no initializer, so the four-element array set here
		// when the class initializes is kept.
		if (getMessages() == null) {
			setMessages(new String[4]);
		}
	}

	public static void setMessages(String[] messages) {
		LinkAssistantProspectsAlertsHolder.messages = messages;
	}

	public static String[] getMessages() {
		return messages;
	}


	private static String[] messages;
}
