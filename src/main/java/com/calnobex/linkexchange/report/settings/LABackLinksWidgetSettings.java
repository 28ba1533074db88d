/*
 * Holds the editable settings for the backlinks table widget: which columns are shown, and whether
 * and how far the row count is capped. The constructor registers the widget type with the base
 * table settings and sets the defaults, which are three visible columns and a cap of DEFAULT_VALUE
 * rows that starts switched on. Callers then read or replace each value on its own through the
 * getters and setters.
 */
package com.calnobex.linkexchange.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LABackLinksWidgetSettings extends TableWidgetSettings<LABackLinksWidgetSettings.Column> {

	public static final int DEFAULT_VALUE = 500;
	
	private List<Column> visibleColumns;
	
	private boolean limitNumbers;
	private int limitNumbersCount;
	
	public LABackLinksWidgetSettings() {
		super(WidgetType.BACKLINKS, Column.DOFOLLOW, false);
		// The list is copied into an ArrayList because a list from Arrays.asList alone is
		// fixed-size, so a later add or remove on it would throw.
		this.visibleColumns = new ArrayList<Column>(Arrays.asList(
				Column.BACKLINK_PAGE,
				Column.ANCHOR,
				Column.DOFOLLOW));
		this.limitNumbersCount = DEFAULT_VALUE;
		this.limitNumbers = true;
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

	/**
	 * The caller's list is kept by reference, so later changes the caller makes to it show up
	 * here.
	 */
	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public int getLimitNumbersCount() {
		return limitNumbersCount;
	}

	public void setLimitNumbersCount(int limitNumbersCount) {
		// No range check is applied, so zero or a negative count is stored as given.
		this.limitNumbersCount = limitNumbersCount;
	}	

	// the table's columns
	public enum Column implements WidgetColumn {
		BACKLINK_PAGE, ANCHOR, ANCHOR_URL, DOFOLLOW, ASSIGNED_ANCHOR, LINK_VALUE, SCAN_RESULT, ENTRANCE_DATE, GOOGLE_PR, PA, DA, TAGS, NOTES
	}

	public enum Filter implements WidgetFilterSettingsId {
		BACKLINK_PAGE, ANCHOR, ANCHOR_URL, DOFOLLOW, SCAN_RESULT
	}
}
