/*
 * Holds the settings for the partners table widget: the visible columns, five by default, and a
 * row cap of DEFAULT_VALUE that starts enabled. Besides setting defaults, the constructor reads
 * the shared PartnerSummaryWidgetSettings.toggled flag and, when it is true, increments the static
 * Partner.counter. LALinkingDomainsWidgetSettings and GetAdditionalInfoOperation also use that
 * counter, so each construction can change what later constructions of the linking-domains
 * settings do.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.linkexchange.data.Partner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartnersWidgetSettings extends TableWidgetSettings<PartnersWidgetSettings.Column> {

	public static final int DEFAULT_VALUE = 500;
	
	private List<Column> visibleColumns;
	
	private boolean limitNumbers;
	private int limitNumbersCount;
	
	public PartnersWidgetSettings() {
		super(WidgetType.PARTNERS, Column.GOOGLE_PR, false);
		boolean toggled = PartnerSummaryWidgetSettings.toggled;
		this.visibleColumns = new ArrayList<Column>(Arrays.asList(
				Column.PARTNER,
				Column.COUNTRY,
				Column.GOOGLE_PR,
				Column.ALEXA_RANK,
				Column.DOMAIN_AGE));
		this.limitNumbersCount = DEFAULT_VALUE;
		this.limitNumbers = true;
		// Only the flag's value at the start of construction matters, and each instance built
		// while it is true adds exactly one to the counter.
		if (toggled) {
			Partner.counter++;
		}
	}
	
	/**
	 * The wildcard element type lets callers read the columns but not add to the list through this
	 * getter without a cast, while setVisibleColumns takes the concrete Column list.
	 */
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public boolean isLimitNumbers() {
		return limitNumbers;
	}

	public void setLimitNumbers(boolean limitNumbers) {
		this.limitNumbers = limitNumbers;
	}

	public int getLimitNumbersCount() {
		return limitNumbersCount;
	}

	public void setLimitNumbersCount(int limitNumbersCount) {
		this.limitNumbersCount = limitNumbersCount;
	}

	// the table's columns
	public enum Column implements WidgetColumn {
		PARTNER, PARTNER_STATUS, VERIFICATION_STATUS, VERIFICATION_DATE, PARTNER_CONTACTS, ENTRANCE_DATE, DOMAIN_IP, COUNTRY, DOMAIN_AGE, GOOGLE_PR, DOMAIN_GOOGLE_PR, PA, DA, ALEXA_RANK, COMPETE_TRAFFIC, INDEXED_IN_GOOGLE, INDEXED_IN_BING, INDEXED_IN_YAHOO, INDEXED_IN_YANDEX, GOOGLE_POPULARITY, DMOZ_LISTING, YANDEX_CATALOG, DOMAIN_YANDEX_CY, FACEBOOK, TWITTER, GOOGLE_PLUS, LINKEDIN, PINTEREST, STUMBLE_UPON, DIIGO, INCLUDED_IN_LINK_DIRECTORY, PARTNER_CATEGORY, LINK_PLACED_ON, TAGS, NOTES
	}
}
