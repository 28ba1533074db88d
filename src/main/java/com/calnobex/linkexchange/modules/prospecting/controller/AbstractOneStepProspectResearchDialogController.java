/*
 * Base class for single-page prospect research dialogs. A subclass supplies the panel controller
 * class, which initController installs as the dialog's content. It also supplies a string key: its
 * key text with a decoded suffix appended becomes the dialog's title key, and the key itself feeds
 * the header text set. The dialog uses a large OK/Cancel view whose button bar matches the search
 * method panel's background, and a white header with a bottom rule. Once the view exists, it gets
 * a fixed scaled size of 820 by 650. refreshData is empty, so all content comes from the installed
 * panel.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogWithInfoController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.views.OkCancelButtonsLargeDialogView;
import com.calnobex.commons.mvc.views.TrueFalseButtonsDialogView;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardHeaderForm;
import com.calnobex.commons.mvc.views.wizard.impl.WizardHeaderFormImpl;
import com.calnobex.linkexchange.modules.prospecting.view.SearchMethodPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Color;
import java.awt.Window;

import javax.swing.BorderFactory;

public abstract class AbstractOneStepProspectResearchDialogController<T extends PanelController>
	extends OkCancelDialogWithInfoController {
	
	private final Class<T> panelControllerClass;

	private static String[] cachedStrings;

	static
	{
		if (AbstractOneStepProspectResearchDialogController.getCachedStrings() != null) {
			AbstractOneStepProspectResearchDialogController.setCachedStrings(new String[4]);
		}
	}
	
	public AbstractOneStepProspectResearchDialogController(Class<T> panelControllerClass, StringKey name, String dialogName) {
		// keySuffix is assigned in a later static block, but class initialization finishes before
		// any constructor runs, so the suffix is already decoded here.
		super(new LinkAssistantStringKey(name.getKey() + keySuffix), new BundleWizardInfoHeaderViewStringKeySet(
				name), dialogName, false, false);

		this.panelControllerClass = panelControllerClass;
	}

	@Override
	protected void refreshData() throws Exception {
		
	}

	@Override
	protected void initController() throws Exception {
		setContentPane(panelControllerClass);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		super.viewCreated(view);
		// Set after super.viewCreated, so this size takes effect after whatever the base class
		// does.
		view.setSize(SCALED_820_X_650);
	}

	@Override
	protected WizardHeaderForm getHeaderForm() {
		WizardHeaderForm headerForm = new WizardHeaderFormImpl();
		headerForm.setBackground(Color.WHITE);
		// Compound border: a bottom matte line outside, and inner scaled padding of 15 on top, 24
		// on each side and 20 at the bottom.
		headerForm.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0, 0, 1, 0), BorderFactory_SC.emptyBorder_SC(15, 24, 20, 24)));
		return headerForm;
	}

	@Override
	protected TrueFalseButtonsDialogView createDialogView(Window parent, StringKey dialogTitle,
														  boolean initialCentered, boolean resizable,
			boolean disableable, boolean useNo, boolean useHelp, boolean inWindowsDecoration) {
		OkCancelButtonsLargeDialogView dialogView = new OkCancelButtonsLargeDialogView(parent, dialogTitle, getDialogName(), resizable, initialCentered, disableable, useNo, useHelp, inWindowsDecoration);
		// The button bar background is taken from SearchMethodPanelView so the dialog's footer
		// matches that panel.
		dialogView.setButtonBarBackground(SearchMethodPanelView.BACKGROUND);
		return dialogView;
	}

	public static void setCachedStrings(String[] cachedStrings) {
		AbstractOneStepProspectResearchDialogController.cachedStrings = cachedStrings;
	}

	public static String[] getCachedStrings() {
		return cachedStrings;
	}
	
	private static final String keySuffix;

	static
	{
		// XOR-decodes the literal; at least one character is always processed
		char[] chars = "".toCharArray();
		// The 7-entry mask is cycled by character index, and each entry is combined with 54 before
		// the XOR.
		int[] mask = {25, 64, 66, 52, 40, 124, 113};
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (54 ^ mask[index % 7]));
			index++;
		}
		keySuffix = new String(chars).intern();
	}
}
