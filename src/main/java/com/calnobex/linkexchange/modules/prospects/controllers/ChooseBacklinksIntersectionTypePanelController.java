/*
 * Panel controller that lists BacklinksIntersection values without a filter and draws them with
 * the intersection cell renderer.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksIntersection;
import com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying.BacklinksIntersectionTableCellRenderer;

public class ChooseBacklinksIntersectionTypePanelController extends NonFilteredChooseSettingsPanelController<BacklinksIntersection> {
	public ChooseBacklinksIntersectionTypePanelController() {
		super(new BacklinksIntersectionTableCellRenderer(), BacklinksIntersection.class, ChooseBacklinksIntersectionTypePanelController::compareById);
	}

	/**
	 * Orders entries by ascending id. Integer.compare cannot overflow as subtracting ids could;
	 * for example, 2 against 5 gives a negative result.
	 */
	private static int compareById(BacklinksIntersection i1, BacklinksIntersection i2) {
		return Integer.compare(i1.getId(), i2.getId());
	}
}
