/*
 * Runs an OK/Cancel dialog for choosing a category. A CategoriesPanelController is installed as
 * its content pane, with a double-click action built around this dialog. getCategory reads the
 * choice from that panel after the dialog is shown. The view gets a golden height of HEIGHT and is
 * then packed.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

public class SelectCategoryDialogController extends OkCancelDialogController {

	/**
	 * Golden height in pixels applied in viewCreated.
	 */
	public static final int HEIGHT = 550;
	private CategoriesPanelController categoriesPanelController;
	/**
	 * keys[0] and keys[1] are wrapped in CategoryStringKey for the constructor; keys[2] is passed
	 * as is.
	 */
	private static final String[] keys = { decode(""), decode(""), decode("") };

	public SelectCategoryDialogController() {
		super(new CategoryStringKey(keys[0]), new CategoryStringKey(
				keys[1]), keys[2]);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		view.setGoldenHeight(HEIGHT, 0);
		// Packing after the height is set lets the layout settle around that height.
		view.pack();
	}

	@Override
	protected void initController() {
		this.categoriesPanelController = (CategoriesPanelController) setContentPane(CategoriesPanelController.class);
		this.categoriesPanelController.setDoubleClickAction(new CategoryDoubleClickAction(this));
	}

	@Override
	protected void refreshData() {
	}

	public Category getCategory() {
		// Only valid after initController has installed the panel controller.
		return this.categoriesPanelController.getCategory();
	}

	// Reverses the XOR masking of string constants.
	private static String decode(String encoded) {
		// Same reversible scheme as the other controllers, with this class's own five keys by
		// index modulo 5.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 58;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 30;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
