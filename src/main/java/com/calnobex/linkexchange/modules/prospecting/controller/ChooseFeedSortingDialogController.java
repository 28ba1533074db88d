/*
 * A small popup dialog for choosing a prospect feed sorting among the ProspectingSorting values.
 * The values are shown in a table whose cells display each value's descriptor key, ordered by
 * ProspectingSortingComparator. The base settings dialog builds its content from the nested panel
 * controller class returned by getPanelControllerClass. The dialog has a fixed scaled size of 280
 * by 215. When its invoker is on screen, the dialog is placed next to it, then shifted and
 * widened.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.linkexchange.modules.prospecting.table.FeedTableSortingDescriptor;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingSorting;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingSortingComparator;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class ChooseFeedSortingDialogController extends
		AbstractChooseSettingsDialogController<ProspectingSorting, ChooseFeedSortingDialogController.ChooseFeedSortingPanelController> {

	private static final String dialogKey;

	static {
		// XOR-decodes the literal
		char[] chars = "".toCharArray();
		int[] mask = {24, 85, 39, 41, 106, 47, 85};
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (66 ^ mask[index % 7]));
			index++;
		}
		dialogKey = new String(chars).intern();
	}

	public ChooseFeedSortingDialogController() {
		// dialogKey is decoded by the static block before this constructor can run; the true flag
		// is passed to the base class unchanged.
		super(dialogKey, true);
	}

	@Override
	protected Class<ChooseFeedSortingPanelController> getPanelControllerClass() {
		return ChooseFeedSortingPanelController.class;
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// super.viewCreated is not called, so only this fixed size is applied here.
		view.setSize(ScalingUtil.dimension_SC(280, 215));
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		// When the invoker is not showing, this method sets no position at all.
		if (invoker.isShowing()) {
			Point point = DialogPositionCalculator.calculatePositionByInvoker(dialogView, invoker);
			// Moves the dialog 8 scaled pixels up and left and widens it by 16; at scale 1, a
			// 280-wide dialog computed at (100,200) ends at (92,192) and is 296 wide, overhanging
			// the computed spot by 8 on each side.
			point.x -= ScalingUtil.int_SC(8);
			point.y -= ScalingUtil.int_SC(8);
			dialogView.setBounds(new Rectangle(point, new Dimension(dialogView.getWidth() + ScalingUtil.int_SC(16), dialogView.getHeight())));
		}
	}

	public static class ChooseFeedSortingPanelController extends
			NonFilteredChooseSettingsPanelController<ProspectingSorting> {

		public ChooseFeedSortingPanelController() {
			// The renderer maps each sorting value to its descriptor's key for display.
			super(new CommonSettingsTableCellRenderer<>(
					item -> FeedTableSortingDescriptor.get(item).getKey()), ProspectingSorting.class,
                    ProspectingSortingComparator.INSTANCE);
		}
	}
}
