/*
 * Adapts the shared e-mail settings panel controller for message editing, with all five
 * constructor flags set and no post-refresh work.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.email.controllers.EMailSettingsPanelController;

public class EditMessageEMailSettingsPanelController  extends EMailSettingsPanelController {


	public EditMessageEMailSettingsPanelController(){
		super(true, true, true, true, true);
	}

	
	protected void postRefresh() {
		
		
	}
	
	
	
}
