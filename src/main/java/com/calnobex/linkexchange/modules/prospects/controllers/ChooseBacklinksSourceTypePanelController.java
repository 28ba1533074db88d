/*
 * Panel controller that shows BacklinksSource values unfiltered, drawn with the source cell
 * renderer.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksSource;
import com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying.BacklinksSourceTableCellRenderer;

public class ChooseBacklinksSourceTypePanelController extends NonFilteredChooseSettingsPanelController<BacklinksSource> {
	public ChooseBacklinksSourceTypePanelController() {
		super(new BacklinksSourceTableCellRenderer(), BacklinksSource.class, ChooseBacklinksSourceTypePanelController::compareById);
	}

	/**
	 * Sorts sources by ascending id through Integer.compare. Equal ids return 0, and 7 against 3
	 * returns a positive value.
	 */
	private static int compareById(BacklinksSource s1, BacklinksSource s2) {
		return Integer.compare(s1.getId(), s2.getId());
	}
}
