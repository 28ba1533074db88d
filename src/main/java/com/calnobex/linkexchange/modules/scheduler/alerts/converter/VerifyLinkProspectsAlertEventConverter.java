/*
 * Turns a verify-link-prospects alert event into the DTO sent with the alert. Each prospect gets a
 * key made from its domain with www and the protocol removed, the prospects are sorted by that
 * key, and only the first limit are kept. Each kept prospect becomes an AlertProspect with its
 * Unicode domain and an AlertStatus. Status and severity enums are copied case by case into their
 * DTO counterparts. An unmatched value throws IllegalStateException, whose message starts with an
 * entry of the messages table filled by the static initializer.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.converter;

import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventConverter;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;
import com.calnobex.linkexchange.modules.scheduler.alerts.entitydto.AlertProspect;
import com.calnobex.linkexchange.modules.scheduler.alerts.entitydto.AlertStatus;
import com.calnobex.linkexchange.modules.scheduler.alerts.entitydto.VerificationStatusDtoType;
import com.calnobex.linkexchange.modules.scheduler.alerts.entitydto.VerifyLinkProspectsAlertDataEvent;
import com.calnobex.linkexchange.modules.scheduler.alerts.events.VerifyLinkProspectsAlertEvent;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.net.MalformedURLException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class VerifyLinkProspectsAlertEventConverter
		implements AlertEventConverter<VerifyLinkProspectsAlertDataEvent, VerifyLinkProspectsAlertEvent> {
	/**
	 * Maximum number of prospects copied into the DTO; zero yields an empty list, and a negative
	 * value makes Stream.limit throw IllegalArgumentException.
	 */
	private final int limit;

	private static String[] markers;
	/**
	 * Has two slots, read only by the exception messages in toDtoStatusType (slot 0) and
	 * toDtoSeverity (slot 1).
	 */
	private static final String[] messages;

	// Decodes the message table
	static {
		// Splits the encoded text into chunks, the first 18 chars long and each later one preceded
		// by a char giving its length. Each chunk's chars are XORed in place, interned and stored
		// in the next slot of decoded before messages is assigned.
		String[] decoded = new String[2];
		String[] markerArray = new String[1];
		int index = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		char chunkLength = '\u0012';
		setMarkers(markerArray);
		// Starts at -1 because it is incremented before each substring, so the first chunk begins
		// at index 0 and each later one begins just after its length char.
		int offset = -1;
		decode: while (true) {
			// Ends decoding at once for empty encoded text, assigning decoded to messages as it
			// stands.
			if (encoded.isEmpty()) {
				messages = decoded;
				break;
			}
			offset++;
			char[] chunk = encoded.substring(offset, offset + chunkLength).toCharArray();
			int chunkSize = chunk.length;
			int position = 0;
			int remaining = chunkSize;
			char[] buffer = chunk;
			int key = 50;
			int state;
			if (chunkSize <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			// Alternates between state 0, which XORs the char at position and advances position by
			// one, and state 1, which stores the chunk once position reaches its length.
			while (true) {
				if (state == 0) {
					int currentKey = key;
					char[] target = buffer;
					int targetIndex = position;
					while (true) {
						char[] output = target;
						int outputIndex = targetIndex;
						int outputKey = currentKey;
						char current = target[targetIndex];
						int mask;
						// The mask cycles through seven fixed values by position, so position 8
						// reuses the mask of position 1. Each char is XORed with 50 XOR the mask;
						// for example, position 0 uses 50 ^ 52 = 6.
						switch (position % 7) {
							case 0:
								mask = 52;
								break;
							case 1:
								mask = 86;
								break;
							case 2:
								mask = 68;
								break;
							case 3:
								mask = 84;
								break;
							case 4:
								mask = 9;
								break;
							case 5:
								mask = 92;
								break;
							default:
								mask = 25;
								break;
						}
						output[outputIndex] = (char) (current ^ (outputKey ^ mask));
						position++;
						// key stays 50, so this break runs after every char and the inner loop
						// never repeats.
						if (key != 0) {
							break;
						}
						currentKey = key;
						target = buffer;
						targetIndex = key;
					}
					state = 1;
					continue;
				}
				int remainingCopy = remaining;
				char[] bufferCopy = buffer;
				int keyCopy = key;
				remaining = remainingCopy;
				// Once every char is done, the chunk is stored. If the offset past it is still
				// inside the text, the char there sets the next chunk's length and the outer loop
				// resumes; otherwise decoding ends.
				if (remainingCopy <= position) {
					String value = new String(buffer).intern();
					int remainingAfter = remaining;
					decoded[index++] = value;
					if ((offset += chunkLength) < encodedLength) {
						chunkLength = encoded.charAt(offset);
						break;
					}
					messages = decoded;
					break decode;
				}
				state = 0;
			}
		}
	}

	public VerifyLinkProspectsAlertEventConverter(int limit) {
		this.limit = limit;
	}

	/**
	 * Keys are compared as Strings, so the order is lexicographic and case-sensitive. Prospects
	 * with equal keys keep their incoming order when the source stream is ordered, because
	 * Stream.sorted is stable then.
	 */
	@Override
	public VerifyLinkProspectsAlertDataEvent convertToDto(VerifyLinkProspectsAlertEvent verifyLinkProspectsAlertEvent) {
		String[] currentMarkers = getMarkers();
		List<AlertProspect> prospects = verifyLinkProspectsAlertEvent.getProspects().stream().map(prospect ->
				Pair.<String, VerifyLinkProspectsAlertEvent.Prospect>create(domainKey(prospect), prospect)).sorted(Comparator.comparing(Pair::getA))
				.limit(limit).map(Pair::getB).map(this::toAlertProspect).collect(Collectors.toList());
		// The count is the size of the whole input list, so it exceeds the list's length whenever
		// limit cuts prospects off.
		VerifyLinkProspectsAlertDataEvent dataEvent = new VerifyLinkProspectsAlertDataEvent(
				verifyLinkProspectsAlertEvent.getProspects().size(),
				prospects);
		if (currentMarkers == null) {
			LinkAssistantTemplateStringKey.setKeyMarker("");
		}
		return dataEvent;
	}

	/**
	 * Strips www first and then the protocol. On MalformedURLException it prints the trace and
	 * returns the string 0, so one bad domain does not fail the whole conversion.
	 */
	private String domainKey(VerifyLinkProspectsAlertEvent.Prospect prospect) {
		try {
			return UnicodeURLUtil.removeProtocol(UnicodeURLUtil.removeWWW(prospect.getProspectDomain()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return String.valueOf(0);
	}

	private AlertProspect toAlertProspect(VerifyLinkProspectsAlertEvent.Prospect prospect) {
		return new AlertProspect(prospect.getProspectDomain().toUnicodeString(),
				toAlertStatus(prospect));
	}

	private AlertStatus toAlertStatus(VerifyLinkProspectsAlertEvent.Prospect prospect) {
		return new AlertStatus(toDtoStatusType(prospect.getStatus()),
				toDtoSeverity(prospect.getStatus().getSeverity()));
	}

	/**
	 * Maps each status to the DTO constant of the same name. A null status makes the switch throw
	 * NullPointerException, and an unlisted one reaches the IllegalStateException, which the catch
	 * rethrows unchanged.
	 */
	private VerificationStatusDtoType toDtoStatusType(VerificationStatusType status) {
		try {
			switch (status) {
				case YES_EMBEDDED:
					return VerificationStatusDtoType.YES_EMBEDDED;
				case YES_WRONG_ANCHOR:
					return VerificationStatusDtoType.YES_WRONG_ANCHOR;
				case YES:
					return VerificationStatusDtoType.YES;
				case NO_LINK_MISSING:
					return VerificationStatusDtoType.NO_LINK_MISSING;
				case NO_NOFOLLOW_TAG:
					return VerificationStatusDtoType.NO_NOFOLLOW_TAG;
				case NO_PAGE_NOT_FOUND:
					return VerificationStatusDtoType.NO_PAGE_NOT_FOUND;
				case NO_RESTRICTED_FROM_INDEXING:
					return VerificationStatusDtoType.NO_RESTRICTED_FROM_INDEXING;
				case NO_SITE_IS_DOWN:
					return VerificationStatusDtoType.NO_SITE_IS_DOWN;
				case NOT_YET_CHECKED:
					return VerificationStatusDtoType.NOT_YET_CHECKED;
			}
			throw new IllegalStateException(messages[0] + status);
		} catch (IllegalStateException e) {
			throw e;
		}
	}

	/**
	 * Copies HIGH, MEDIUM and LOW by name, with the same null and unmatched-value behavior as
	 * toDtoStatusType.
	 */
	private VerificationStatusDtoType.VerificationStatusTypeSeverity toDtoSeverity(VerificationStatusType.VerificationStatusTypeSeverity severity) {
		try {
			switch (severity) {
				case HIGH:
					return VerificationStatusDtoType.VerificationStatusTypeSeverity.HIGH;
				case MEDIUM:
					return VerificationStatusDtoType.VerificationStatusTypeSeverity.MEDIUM;
				case LOW:
					return VerificationStatusDtoType.VerificationStatusTypeSeverity.LOW;
			}
			throw new IllegalStateException(messages[1] + severity);
		} catch (IllegalStateException e) {
			throw e;
		}
	}

	public static void setMarkers(String[] newMarkers)
	{
		markers = newMarkers;
	}

	public static String[] getMarkers()
	{
		return markers;
	}
}
