/*
 * Holds the options for one import. These are the prospect handling settings, an optional e-mail
 * sample, whether duplicate domains are allowed, and an optional contact name. Unset optional
 * values come back as an empty Optional rather than null.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.linkexchange.data.EMailSample;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;

import java.util.Optional;

public class ImportSettings {

	private ProspectHandlingSettings handlingSettings;

	private EMailSample useEmail;

	private boolean allowDuplicates;

	private String useContactName;

	public ImportSettings() {
		// The no-argument form supplies a fixed ProspectHandlingSettings. ImportOperation reads
		// that object to decide whether to queue contact-lookup and title/description tasks.
		this(new ProspectHandlingSettings(false, true, true));
	}

	public ImportSettings(ProspectHandlingSettings handlingSettings) {
		// The contact name starts as defaultContactName. It can only become empty if the setter is
		// later passed null.
		this.useContactName = defaultContactName;
		this.handlingSettings = handlingSettings;
	}

	public ProspectHandlingSettings getHandlingSettings() {
		return handlingSettings;
	}

	/**
	 * useEmail is never set by a constructor, so this stays empty until setUseEmail is called.
	 */
	public Optional<EMailSample> getUseEmail() {
		return Optional.ofNullable(useEmail);
	}

	public void setUseEmail(EMailSample useEmail) {
		this.useEmail = useEmail;
	}

	/**
	 * Defaults to false. In ImportOperation.isExcludedUrl, false means a URL is also rejected when
	 * its domain is already a partner or already in the project or trash.
	 */
	public boolean isAllowDuplicates() {
		return allowDuplicates;
	}

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	public Optional<String> getUseContactName() {
		return Optional.ofNullable(useContactName);
	}

	public void setUseContactName(String useContactName) {
		this.useContactName = useContactName;
	}

	private static final String defaultContactName;

	// Decodes the obfuscated default value
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0: mask = 17; break;
				case 1: mask = 1; break;
				case 2: mask = 26; break;
				case 3: mask = 24; break;
				case 4: mask = 122; break;
				case 5: mask = 33; break;
				default: mask = 51; break;
			}
			// Each character is XORed with 54 ^ mask, where the mask repeats every seven indexes.
			chars[index] = (char) (chars[index] ^ (54 ^ mask));
			index++;
		}
		defaultContactName = new String(chars).intern();
	}
}
