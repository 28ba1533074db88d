/*
 * Shared base for dialogs where the user picks among items of type T listed by a panel controller
 * P. Subclasses supply the title key and the panel class. This layer places the dialog next to its
 * invoker, sizes it from the item count, and applies that size when the view is created.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.application.controllers.AbstractChooseSettingsPanelController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class AbstractChooserTypeDialogController<T, P extends AbstractChooseSettingsPanelController<T>> extends AbstractChooseSettingsDialogController<T, P> {
	public AbstractChooserTypeDialogController(String dialogTitle, boolean escapeAndStopDialogAtomically) {
		super(dialogTitle, escapeAndStopDialogAtomically);
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		// Nothing is moved while the invoker is off screen. Otherwise the computed point shifts 8
		// scaled pixels left and up and the width grows by 16, so the dialog overhangs its spot by
		// 8 pixels on each side while its height stays the same.
		if (invoker.isShowing()) {
			Point p = DialogPositionCalculator.calculatePositionByInvoker(dialogView, invoker);
			p.x = p.x - ScalingUtil.int_SC(8);
			p.y = p.y - ScalingUtil.int_SC(8);
			dialogView.setBounds(new Rectangle(p, new Dimension(dialogView.getWidth() + ScalingUtil.int_SC(8 * 2), dialogView.getHeight())));
		}
	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setSize(dialogSize);
	}

	/**
	 * For 3 items the height is 38 + 3 * 30 = 128 before scaling.
	 */
	public void setDialogSize(int width){
		int sizeBias = getSizeBias();
		// height: fixed base plus one fixed-height row per item
		setDialogSize(new Dimension(width, ScalingUtil.int_SC(38 + getItems().size() * 30)));
		if (LinkAssistantStringKey.getKeyArray() == null) {
			setInitState(sizeBias + 1);
		}
	}
	private static int initState = 0;
	static {
		if(getSizeBias() == 0){
			setInitState(21);
		}
			}
	public static void setInitState(int _initState) {
		initState = _initState;
	}
	public static int getInitState() {
		return initState;
	}

	public static int getSizeBias() {
		return getInitState() == 0 ? 125 : 0;
	}


}
