package com.calnobex.linkexchange.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.linkexchange.data.Partner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LALinkingDomainsWidgetSettings extends TableWidgetSettings<LALinkingDomainsWidgetSettings$Column>{

	public static final int DEFAULT_VALUE = 500;
	
	private List<LALinkingDomainsWidgetSettings$Column> visibleColumns;
	
	private boolean limitNumbers;
	private int limitNumbersCount;
	
	public LALinkingDomainsWidgetSettings() {
		super(WidgetType.LINKING_DOMAINS, LALinkingDomainsWidgetSettings$Column.GOOGLE_PR, false);
		boolean toggled = PartnerSummaryWidgetSettings.toggled;
		this.visibleColumns = new ArrayList<LALinkingDomainsWidgetSettings$Column>(Arrays.asList(
				LALinkingDomainsWidgetSettings$Column.LINKING_DOMAIN,
				LALinkingDomainsWidgetSettings$Column.COUNTRY,
				LALinkingDomainsWidgetSettings$Column.GOOGLE_PR,
				LALinkingDomainsWidgetSettings$Column.ALEXA_RANK,
				LALinkingDomainsWidgetSettings$Column.DOMAIN_AGE));
		this.limitNumbersCount = DEFAULT_VALUE;
		this.limitNumbers = true;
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
	
	public List<LALinkingDomainsWidgetSettings$Column> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<LALinkingDomainsWidgetSettings$Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public int getLimitNumbersCount() {
		return limitNumbersCount;
	}

	public void setLimitNumbersCount(int limitNumbersCount) {
		this.limitNumbersCount = limitNumbersCount;
	}
}
