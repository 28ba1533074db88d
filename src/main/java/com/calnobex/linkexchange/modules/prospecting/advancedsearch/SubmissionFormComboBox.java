/*
 * Combo box for the submission forms that fixes its height at 32 scaled pixels and always uses the
 * view's FixedSearchComboBoxUI. It keeps a reference to the owning view.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.gui.MultiCheckComboBox;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.LinkSubmissionForm;

import java.awt.Dimension;

import javax.swing.plaf.ComboBoxUI;

class SubmissionFormComboBox extends MultiCheckComboBox<LinkSubmissionForm> {

	private final int preferredHeight = ScalingUtil.int_SC(32);

	final AdvancedSearchPanelView panelView;

	SubmissionFormComboBox(AdvancedSearchPanelView panelView, StringKey defaultLabel,
								  StringKey labelKeyPattern, StringKey labelKeyPlural, Object[] items) {
		super(defaultLabel, labelKeyPattern, labelKeyPlural, items);
		this.panelView = panelView;
	}

	@Override
	public Dimension getPreferredSize() {
		// Keeps the width computed by the superclass and replaces only the height.
		Dimension preferredSize = super.getPreferredSize();
		preferredSize.height = this.preferredHeight;
		return preferredSize;
	}

	@Override
	public void setUI(ComboBoxUI ui) {
		// Ignores the UI passed in, so every UI install, including look-and-feel refreshes through
		// updateUI, gets a new FixedSearchComboBoxUI.
		super.setUI(new AdvancedSearchPanelView.FixedSearchComboBoxUI(ScalingUtil.int_SC(32), 4));
	}
}
