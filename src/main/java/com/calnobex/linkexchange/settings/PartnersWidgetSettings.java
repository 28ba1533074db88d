package com.calnobex.linkexchange.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.linkexchange.data.Partner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartnersWidgetSettings extends TableWidgetSettings<PartnersWidgetSettings$Column> {

	public static final int DEFAULT_VALUE = 500;
	
	private List<PartnersWidgetSettings$Column> visibleColumns;
	
	private boolean limitNumbers;
	private int limitNumbersCount;
	
	public PartnersWidgetSettings() {
		super(WidgetType.PARTNERS, PartnersWidgetSettings$Column.GOOGLE_PR, false);
		boolean toggled = PartnerSummaryWidgetSettings.toggled;
		this.visibleColumns = new ArrayList<PartnersWidgetSettings$Column>(Arrays.asList(
				PartnersWidgetSettings$Column.PARTNER,
				PartnersWidgetSettings$Column.COUNTRY,
				PartnersWidgetSettings$Column.GOOGLE_PR,
				PartnersWidgetSettings$Column.ALEXA_RANK,
				PartnersWidgetSettings$Column.DOMAIN_AGE));
		this.limitNumbersCount = DEFAULT_VALUE;
		this.limitNumbers = true;
		if (toggled) {
			Partner.counter++;
		}
	}
	
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<PartnersWidgetSettings$Column> visibleColumns) {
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
}
