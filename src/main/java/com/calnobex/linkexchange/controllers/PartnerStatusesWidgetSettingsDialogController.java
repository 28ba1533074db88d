/*
 * Sets up the settings dialog for the partner statuses widget. The constructor passes one KEYS
 * entry as a LinkAssistantStringKey and the other as a plain string to the base dialog.
 * initController installs PartnerStatusesWidgetSettingsPanelController as the content pane.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.linkexchange.settings.PartnerSummaryWidgetSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class PartnerStatusesWidgetSettingsDialogController extends WidgetSettingsDialogController<PartnerSummaryWidgetSettings> {

	/**
	 * These entries are decoded during class initialization, so they are ready before the
	 * constructor reads them.
	 */
	private static final String[] KEYS = {
			decode(""), decode("")
	};

	public PartnerStatusesWidgetSettingsDialogController() {
		super(new LinkAssistantStringKey(KEYS[0]),KEYS[1]);
	}

	// string constants are stored XOR-masked with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// Uses the same scheme as the other decode methods in these files but with its own
			// five masks, so each class decodes only its own strings correctly.
			switch (index % 5) {
			case 0:
				mask = 4;
				break;
			case 1:
				mask = 55;
				break;
			case 2:
				mask = 103;
				break;
			case 3:
				mask = 20;
				break;
			default:
				mask = 61;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	protected void initController() {
		setContentPane(PartnerStatusesWidgetSettingsPanelController.class);
	}

	/**
	 * Left empty, so the dialog loads no data of its own here.
	 */
	protected void refreshData() {
	}
	
}
