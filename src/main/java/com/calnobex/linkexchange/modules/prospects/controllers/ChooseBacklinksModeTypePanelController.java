/*
 * Panel controller that lists BacklinksMode values unfiltered, draws them with the mode cell
 * renderer and sorts them with the comparator below.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksMode;
import com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying.BacklinksModeTableCellRenderer;

public class ChooseBacklinksModeTypePanelController extends NonFilteredChooseSettingsPanelController<BacklinksMode> {
	public ChooseBacklinksModeTypePanelController() {
		super(new BacklinksModeTableCellRenderer(), BacklinksMode.class, ChooseBacklinksModeTypePanelController::compareById);
	}

	/**
	 * Sorts by ascending id: ids 4 and 1 return a positive value, so id 1 is listed first.
	 */
	private static int compareById(BacklinksMode m1, BacklinksMode m2) {
		return Integer.compare(m1.getId(), m2.getId());
	}
}
