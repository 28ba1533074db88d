/*
 * Compares each prospect's previous verification status with its new one and builds alert events
 * for prospects that moved into the passed group or into the failed group. The constructor stores
 * two suppliers. analyze() reads each supplier once and then drops it. For each selected
 * condition, it collects the matching prospects sorted by domain and adds one event when their
 * count reaches the condition's value. notifyListener hands the collected events to a consumer and
 * is expected to run after analyze; if it runs earlier, it logs an error. The events list and the
 * analyzed flag are the state shared between the two calls.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.LAAlertType;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.VerifyLinkProspectsAlertEvent;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkAssistantProspectsAlertsAnalyzer {

	private static final Logger logger = LoggerFactory.getLogger(LinkAssistantProspectsAlertsAnalyzer.class);

	private static final List<VerificationStatusType> passedStatuses;

	private static final List<VerificationStatusType> failedStatuses;

	private static final String[] errorMessages;

	static {
		// decodes the string table from two parts, each made of segments prefixed by their length
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char segmentLength = '$';
		int position = -1;
		int key = 93;
		boolean secondPart = false;
		while (true) {
			// Decoding stops as soon as the current part has no text.
			if (encoded.isEmpty()) {
				break;
			}
			position++;
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int k = 0;
			while (k < chars.length) {
				int mask;
				switch (k % 7) {
					case 0:
						mask = 104;
						break;
					case 1:
						mask = 93;
						break;
					case 2:
						mask = 72;
						break;
					case 3:
						mask = 4;
						break;
					case 4:
						mask = 44;
						break;
					case 5:
						mask = 16;
						break;
					default:
						mask = 114;
						break;
				}
				// Each char is XORed with key ^ mask. The key is 93 in the first part and 97 in
				// the second, and mask cycles by index modulo 7.
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			}
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
			} else if (!secondPart) {
				encoded = "";
				encodedLength = "".length();
				segmentLength = '$';
				position = -1;
				key = 97;
				secondPart = true;
			} else {
				break;
			}
		}
		errorMessages = decoded;
	}

	static {
		// A null status is in neither list, so contains(null) is false for both.
		passedStatuses = Arrays.asList(
				VerificationStatusType.YES,
				VerificationStatusType.YES_EMBEDDED,
				VerificationStatusType.YES_WRONG_ANCHOR
		);

		failedStatuses = Arrays.asList(
				VerificationStatusType.NO_SITE_IS_DOWN,
				VerificationStatusType.NO_NOFOLLOW_TAG,
				VerificationStatusType.NO_RESTRICTED_FROM_INDEXING,
				VerificationStatusType.NO_PAGE_NOT_FOUND,
				VerificationStatusType.NO_LINK_MISSING
		);
	}

	private final LinkAssistantAlertConditions conditions;

	/**
	 * Filled only by analyze. The same list instance is passed to the listener.
	 */
	private final List<AlertEvent<?>> events = new ArrayList<>();

	/**
	 * Set to null after the first analyze, so each supplier is called at most once.
	 */
	private Supplier<Map<UnicodeURL, VerificationStatusType>> entrySupplier;

	private Supplier<Map<UnicodeURL, VerificationStatusType>> statusSupplier;

	private Map<UnicodeURL, VerificationStatusType> statusMap;

	private boolean analyzed;

	public LinkAssistantProspectsAlertsAnalyzer(
			LinkAssistantAlertConditions conditions,
			Supplier<Map<UnicodeURL, VerificationStatusType>> entrySupplier,
			Supplier<Map<UnicodeURL, VerificationStatusType>> statusSupplier
	) {
		String[] markers = LinkAssistantProspectsAlertsHolder.getMessages();
		this.conditions = conditions;
		this.entrySupplier = entrySupplier;
		this.statusSupplier = statusSupplier;
		// When the holder's shared messages array is null, the template marker is set to an empty
		// string.
		if (markers == null) {
			LinkAssistantTemplateStringKey.setMarker("");
		}
	}

	public LinkAssistantProspectsAlertsAnalyzer analyze() {
		if (!analyzed) {

			// The entries carry each prospect's previous status. statusMap holds its new status
			// under the same URL.
			Map<UnicodeURL, VerificationStatusType> entrySet = this.entrySupplier.get();
			this.entrySupplier = null;
			this.statusMap = statusSupplier.get();
			this.statusSupplier = null;

			if (conditions.getStatusPassed().isSelected()) {
				List<VerifyLinkProspectsAlertEvent.Prospect> passed = entrySet.entrySet()
						.stream()
						.map(this::toPassedProspect)
						.filter(Objects::nonNull)
						.sorted(Comparator.comparing(VerifyLinkProspectsAlertEvent.Prospect::getProspectDomain))
						.collect(Collectors.toList());
				// An event is added only when the match count reaches the threshold. A value of 3
				// with two passed prospects adds nothing, and a value of 0 adds an event even for
				// an empty list.
				if (conditions.getStatusPassed().getValue() <= passed.size()) {
					events.add(new VerifyLinkProspectsAlertEvent(LAAlertType.VERIFY_LINK_PASSED, passed));
				}
			}


			if (conditions.getStatusNoPassed().isSelected()) {
				List<VerifyLinkProspectsAlertEvent.Prospect> failed = entrySet.entrySet()
						.stream()
						.map(this::toFailedProspect)
						.filter(Objects::nonNull)
						.sorted(Comparator.comparing(VerifyLinkProspectsAlertEvent.Prospect::getProspectDomain))
						.collect(Collectors.toList());
				if (conditions.getStatusNoPassed().getValue() <= failed.size()) {
					events.add(new VerifyLinkProspectsAlertEvent(LAAlertType.VERIFY_LINK_NO_PASSED, failed));
				}
			}

			this.analyzed = true;
		}
		return this;
	}

	@Nullable
	private VerifyLinkProspectsAlertEvent.Prospect toPassedProspect(Map.Entry<UnicodeURL, VerificationStatusType> entry) {
		VerificationStatusType prospectCurrentStatus = entry.getValue();
		// A prospect counts only when it moves from unchecked or failed to passed. For example,
		// NO_LINK_MISSING before and YES now gives a Prospect with YES. YES before and YES now
		// gives null, and so does a URL absent from statusMap.
		if (prospectCurrentStatus == VerificationStatusType.NOT_YET_CHECKED || failedStatuses.contains(prospectCurrentStatus)) {
			VerificationStatusType prospectNewStatus = this.statusMap.get(entry.getKey());
			if (passedStatuses.contains(prospectNewStatus)) {
				if (prospectNewStatus != null) {
					return new VerifyLinkProspectsAlertEvent.Prospect(
							entry.getKey(),
							prospectNewStatus,
							prospectNewStatus.getSeverity()
					);
				} else {
					logger.error(errorMessages[2], entry.getKey());
				}
			}
		}
		return null;
	}

	@Nullable
	private VerifyLinkProspectsAlertEvent.Prospect toFailedProspect(Map.Entry<UnicodeURL, VerificationStatusType> entry) {
		VerificationStatusType prospectCurrentStatus = entry.getValue();
		// The mirror of toPassedProspect: a prospect counts only when it moves from unchecked or
		// passed into one of the failed statuses.
		if (prospectCurrentStatus == VerificationStatusType.NOT_YET_CHECKED || passedStatuses.contains(prospectCurrentStatus)) {
			VerificationStatusType prospectNewStatus = this.statusMap.get(entry.getKey());
			if (failedStatuses.contains(prospectNewStatus)) {
				if (prospectNewStatus != null) {
					return new VerifyLinkProspectsAlertEvent.Prospect(
							entry.getKey(),
							prospectNewStatus,
							prospectNewStatus.getSeverity()
					);
				} else {
					logger.error(errorMessages[0], entry.getKey());
				}
			}
		}
		return null;
	}

	public void notifyListener(Consumer<List<AlertEvent<?>>> eventsListener) {
		String[] markers = LinkAssistantProspectsAlertsHolder.getMessages();
		if (eventsListener != null) {
			// If the holder's messages array is null, the early returns are skipped and execution
			// falls through to the final error log.
			if (!analyzed) {
				logger.error(errorMessages[1]);
				if (markers != null) {
					return;
				}
			}
			// No events means the listener is never called.
			if (events.isEmpty()) {
				return;
			}
			eventsListener.accept(events);
			if (markers != null) {
				return;
			}
		}
		// Reached when the listener is null, or when the messages array is null and the returns
		// above are skipped.
		logger.error(errorMessages[3]);
	}
}
