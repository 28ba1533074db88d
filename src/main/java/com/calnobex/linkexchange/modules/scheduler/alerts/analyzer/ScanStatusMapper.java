/*
 * Converts each ScanStatus constant to the matching VerificationStatusType. Nine constants are
 * mapped one to one. Any other constant logs a warning, built from a prefix decoded when the class
 * initializes plus the constant's name, and yields null, which the holder uses to skip the entry.
 */
package com.calnobex.linkexchange.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.linkexchange.modules.scheduler.alerts.entity.VerificationStatusType;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ScanStatusMapper {
	private static final Logger logger = LoggerFactory.getLogger(ScanStatusMapper.class);
	private static final String warnPrefix;
	static {
		// decodes the warning text
		char[] chars = "".toCharArray();
		int k = 0;
		while (k < chars.length) {
			int mask;
			switch (k % 7) {
				case 0:
					mask = 81;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 10;
					break;
				case 4:
					mask = 44;
					break;
				case 5:
					mask = 87;
					break;
				default:
					mask = 37;
					break;
			}
			// Each char is XORed with 20 ^ mask, where mask cycles through seven values by index
			// modulo 7.
			chars[k] = (char) (chars[k] ^ (20 ^ mask));
			k++;
		}
		warnPrefix = new String(chars).intern();
	}
	@Nullable
	VerificationStatusType toVerificationStatus(ScanStatus oldStatus) {
		// oldStatus must not be null, because a switch on a null enum throws NullPointerException.
		switch (oldStatus) {
			case NOT_YET_CHECKED:
				return VerificationStatusType.NOT_YET_CHECKED;
			case DOFOLLOW:
				return VerificationStatusType.YES;
			case EMBEDDED:
				return VerificationStatusType.YES_EMBEDDED;
			case WRONG_ANCHOR:
				return VerificationStatusType.YES_WRONG_ANCHOR;
			case NOFOLLOW:
				return VerificationStatusType.NO_NOFOLLOW_TAG;
			case RESTRICTED_FROM_INDEXING:
				return VerificationStatusType.NO_RESTRICTED_FROM_INDEXING;
			case PAGE_NOT_FOUND:
				return VerificationStatusType.NO_PAGE_NOT_FOUND;
			case SITE_IS_DOWN:
				return VerificationStatusType.NO_SITE_IS_DOWN;
			case LINK_MISSING:
				return VerificationStatusType.NO_LINK_MISSING;
			default:
				// Unlisted constants are logged by name and then skipped through the null result.
				logger.warn(warnPrefix + oldStatus.name());
				return null;
		}
	}
}
