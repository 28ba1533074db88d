/*
 * Prospects data-group selection controller whose validateSelection is a no-op, so it never throws
 * LocalizedValidationException.
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;

public class ProspectsSelectDataGroupsEmptySelectionPanelController extends ProspectsSelectDataGroupsPanelController {

	@Override
	protected void validateSelection() throws LocalizedValidationException {
		// Nothing to do
	}
	
}
