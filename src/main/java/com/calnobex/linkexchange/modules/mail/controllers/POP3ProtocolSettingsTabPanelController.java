/*
 * Tab-hosted POP3 settings panel controller, built with fixed constructor flags.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

public class POP3ProtocolSettingsTabPanelController extends POP3ProtocolSettingsPanelController {
	public POP3ProtocolSettingsTabPanelController() {
		super(true, false);
	}
}
