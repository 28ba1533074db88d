package com.calnobex.linkexchange.controllers;

public class POP3ProtocolSettingsTabPanelController extends POP3ProtocolSettingsPanelController {
	public POP3ProtocolSettingsTabPanelController() {
		super(true, false);
	}
}
