/*
 * Configures the partner table widget settings dialog. The constructor passes KEYS to the base
 * dialog, initController installs PartnerWidgetSettingsPanelController as the content pane, and
 * viewCreated sizes the dialog with the inherited D640_480 constant.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.report.settings.PartnersWidgetSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class PartnerWidgetSettingsDialogController extends WidgetSettingsDialogController<PartnersWidgetSettings> {

	private static final String[] KEYS = {
			decode(""), decode("")
	};

	public PartnerWidgetSettingsDialogController() {
		// The order is the reverse of the other dialogs: KEYS[1] becomes the
		// LinkAssistantStringKey and KEYS[0] is the plain string.
		super(new LinkAssistantStringKey(KEYS[1]),KEYS[0]);
	}

	// string constants are stored XOR-masked with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// Selects one of this class's own five masks by position modulo 5.
			switch (index % 5) {
			case 0:
				mask = 41;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 22;
				break;
			case 3:
				mask = 45;
				break;
			default:
				mask = 68;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	protected void initController() {
		setContentPane(PartnerWidgetSettingsPanelController.class);
	}

	protected void refreshData() {
	}

	protected void viewCreated(LocalizedDialog dialogView) {
		// Sizes the dialog with the inherited D640_480 value instead of explicit numbers.
		dialogView.setSize(D640_480);
	}

}
