/*
 * Configures the partner summary widget settings dialog. The constructor passes KEYS to the base
 * dialog, initController installs PartnerSummaryWidgetSettingsPanelController as the content pane,
 * and viewCreated sets a fixed dialog size. It uses the WidgetSettingsDialogController and
 * settings classes from the report packages.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class PartnerSummaryWidgetSettingsDialogController extends WidgetSettingsDialogController<PartnerSummaryWidgetSettings> {

	private static final String[] KEYS = {
			decode(""), decode("")
	};

	public PartnerSummaryWidgetSettingsDialogController() {
		// KEYS[0] is wrapped as a LinkAssistantStringKey, while KEYS[1] is passed as a plain
		// string.
		super(new LinkAssistantStringKey(KEYS[0]),KEYS[1]);
	}

	// string constants are stored XOR-masked with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// The position modulo 5 selects one of this class's five masks, as in the other decode
			// methods but with different values.
			switch (index % 5) {
			case 0:
				mask = 23;
				break;
			case 1:
				mask = 43;
				break;
			case 2:
				mask = 117;
				break;
			case 3:
				mask = 60;
				break;
			default:
				mask = 125;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	protected void initController() {
		setContentPane(PartnerSummaryWidgetSettingsPanelController.class);
	}

	protected void refreshData() {
	}

	protected void viewCreated(LocalizedDialog dialogView) {
		// Once the view exists, sets the dialog to 470 by 180 pixels.
		dialogView.setSize(470,180);
	}
	
	
}
