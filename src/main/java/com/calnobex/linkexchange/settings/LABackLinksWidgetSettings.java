package com.calnobex.linkexchange.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LABackLinksWidgetSettings extends TableWidgetSettings<LABackLinksWidgetSettings$Column> {

	public static final int DEFAULT_VALUE = 500;
	
	private List<LABackLinksWidgetSettings$Column> visibleColumns;
	
	private boolean limitNumbers;
	private int limitNumbersCount;
	
	public LABackLinksWidgetSettings() {
		super(WidgetType.BACKLINKS, LABackLinksWidgetSettings$Column.DOFOLLOW, false);
		this.visibleColumns = new ArrayList<LABackLinksWidgetSettings$Column>(Arrays.asList(
				LABackLinksWidgetSettings$Column.BACKLINK_PAGE,
				LABackLinksWidgetSettings$Column.ANCHOR,
				LABackLinksWidgetSettings$Column.DOFOLLOW));
		this.limitNumbersCount = DEFAULT_VALUE;
		this.limitNumbers = true;
	}
	
	public boolean isLimitNumbers() {
		return limitNumbers;
	}

	public void setLimitNumbers(boolean limitNumbers) {
		this.limitNumbers = limitNumbers;
	}
	
	public List<LABackLinksWidgetSettings$Column> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<LABackLinksWidgetSettings$Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public int getLimitNumbersCount() {
		return limitNumbersCount;
	}

	public void setLimitNumbersCount(int limitNumbersCount) {
		this.limitNumbersCount = limitNumbersCount;
	}	
}
