/*
 * Edits the partners table widget settings: which columns appear, with PARTNER as the main column,
 * plus a limit flag and count. refreshAdditionalData copies the flag and count from the
 * PartnersWidgetSettings held by WidgetSettingsProvider into the view, and collectAdditionalData
 * writes them back. Both methods need createTableWidgetSettingsPanelView to have run first so that
 * panelView is set.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.linkexchange.report.settings.PartnersWidgetSettings;
import com.calnobex.linkexchange.report.views.PartnerWidgetSettingsPanelView;

public class PartnerWidgetSettingsPanelController extends TableWidgetSettingsPanelController {

	/**
	 * Kept so that the refresh and collect methods can reach the partner-specific limit controls.
	 */
	private PartnerWidgetSettingsPanelView panelView;

	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		// The view gets a column manager bound to this controller and the value 500.
		panelView = new PartnerWidgetSettingsPanelView(new WidgetColumnManagerImpl(this), 500);
		return panelView; 
	}

	protected void refreshAdditionalData() {
		// The settings are fetched from the provider on every call rather than cached.
		PartnersWidgetSettings partnerSettings = getSettings();
		panelView.setLimit(partnerSettings.isLimitNumbers());
		panelView.setLimit(partnerSettings.getLimitNumbersCount());

	}

	protected void collectAdditionalData() {
		PartnersWidgetSettings partnerSettings = getSettings();
		// The flag and the count are written separately, so each one keeps whatever value the view
		// reports.
		partnerSettings.setLimitNumbers(panelView.isLimit());
		partnerSettings.setLimitNumbersCount(panelView.getLimit());
	}

	protected WidgetColumn getMainColumn() {
		return PartnersWidgetSettings.Column.PARTNER;
	}

	protected WidgetColumn[] getAvailableColumns() {
		// Offers every Column constant, in declaration order.
		return PartnersWidgetSettings.Column.values();
	}
	
	private PartnersWidgetSettings getSettings() {
		// The unchecked cast depends on the registered provider holding PartnersWidgetSettings;
		// any other settings type surfaces as a ClassCastException.
		return ((WidgetSettingsProvider<PartnersWidgetSettings>)getProvider(WidgetSettingsProvider.class)).getWidgetSettings();
	}

}
