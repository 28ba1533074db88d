/*
 * Holds the settings for the linking-domains table widget: the visible columns, five by default,
 * and a row cap of DEFAULT_VALUE that starts enabled. The constructor also changes state shared
 * across the package. It reads PartnerSummaryWidgetSettings.toggled first and, when
 * Partner.counter is non-zero, writes back the opposite of that value. The flag's outcome
 * therefore depends on how many of these objects are built, and on what other constructors did to
 * the counter beforehand.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;
import com.calnobex.linkexchange.data.Partner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LALinkingDomainsWidgetSettings extends TableWidgetSettings<LALinkingDomainsWidgetSettings.Column>{

	public static final int DEFAULT_VALUE = 500;
	
	private List<Column> visibleColumns;
	
	private boolean limitNumbers;
	private int limitNumbersCount;
	
	public LALinkingDomainsWidgetSettings() {
		super(WidgetType.LINKING_DOMAINS, Column.GOOGLE_PR, false);
		// This snapshot is taken before any field is set, and the flip below is based on it rather
		// than on a fresh read.
		boolean toggled = PartnerSummaryWidgetSettings.toggled;
		this.visibleColumns = new ArrayList<Column>(Arrays.asList(
				Column.LINKING_DOMAIN,
				Column.COUNTRY,
				Column.GOOGLE_PR,
				Column.ALEXA_RANK,
				Column.DOMAIN_AGE));
		this.limitNumbersCount = DEFAULT_VALUE;
		this.limitNumbers = true;
		// With the counter at 0 the flag is left alone. Otherwise a false flag becomes true, so
		// two constructions in a row with a non-zero counter restore it: false becomes true, then
		// true becomes false.
		if (Partner.counter != 0) {
			PartnerSummaryWidgetSettings.toggled = !toggled;
		}
	}

	public boolean isLimitNumbers() {
		return limitNumbers;
	}

	public void setLimitNumbers(boolean limitNumbers) {
		this.limitNumbers = limitNumbers;
	}
	
	public List<Column> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public int getLimitNumbersCount() {
		return limitNumbersCount;
	}

	public void setLimitNumbersCount(int limitNumbersCount) {
		this.limitNumbersCount = limitNumbersCount;
	}

	// the table's columns
	public enum Column implements WidgetColumn {
		LINKING_DOMAIN, BACKLINKS, DOFOLLOW_BACKLINKS, DOMAIN_IP, COUNTRY, DOMAIN_AGE, GOOGLE_PR, DOMAIN_AUTHORITY, ALEXA_RANK, COMPLETE_TRAFFIC, INDEXED_IN_GOOGLE, INDEXED_IN_BING, INDEXED_IN_YAHOO, INDEXED_IN_YANDEX, FACEBOOK, TWITTER, GOOGLE_PLUS, LINKED_IN, PINTEREST, STUMBLE_UPON, DIIGO, GOOGLE_POPULARITY
	}

	public enum Filter implements WidgetFilterSettingsId {
		LINKING_DOMAIN, DOMAIN_IP, COUNTRY
	}
}
