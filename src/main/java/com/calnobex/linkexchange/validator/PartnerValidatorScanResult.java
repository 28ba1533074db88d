/*
 * Holds one scan outcome: a status and, when a link was found, its anchor text, target URL, banner
 * image URL and the page it was on. It is stamped with its creation time and has no setters.
 */
package com.calnobex.linkexchange.validator;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.ScanStatus;

import java.util.Date;

public class PartnerValidatorScanResult {

	private ScanStatus status;
	
	private String anchorText;
	
	private UnicodeURL anchorURL;
	
	private UnicodeURL banner;
	
	private Date scanDate;
	
	private UnicodeURL locationPage;
	
	/**
	 * Used for found links; with the status-only constructor, the other fields stay null.
	 */
	public PartnerValidatorScanResult(ScanStatus status,
			String anchorText, UnicodeURL anchorURL, UnicodeURL banner, UnicodeURL locationPage) {
		this(status);
		this.anchorText = anchorText;
		this.anchorURL = anchorURL;
		this.banner = banner;
		this.locationPage = locationPage;
	}

	public PartnerValidatorScanResult(ScanStatus status) {
		this.status = status;
		// The date records when the result object was created, which may differ from when the page
		// was fetched.
		this.scanDate = new Date();
	}
	
	public ScanStatus getScanStatus() {
		return status;
	}

	/**
	 * @return the scanDate
	 */
	public Date getScanDate() {
		return scanDate;
	}

	/**
	 * @return the anchorText
	 */
	public String getAnchorText() {
		return anchorText;
	}

	/**
	 * @return the anchorURL
	 */
	public UnicodeURL getAnchorURL() {
		return anchorURL;
	}

	/**
	 * @return the banner
	 */
	public UnicodeURL getBanner() {
		return banner;
	}

	/**
	 * @return the locationPage
	 */
	public UnicodeURL getLocationPage() {
		return locationPage;
	}
}
