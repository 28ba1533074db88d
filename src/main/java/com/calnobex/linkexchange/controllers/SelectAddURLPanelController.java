/*
 * Shows a collection of URLs in a table and reports the selected row. setUrls stores the
 * collection and invalidates the data, so the next refreshData loads a fresh list into the table
 * model. The mouse listener on the table reaches the double-click action through the static
 * getter.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.views.SelectAddURLPanelView;

import java.util.ArrayList;
import java.util.Collection;

public class SelectAddURLPanelController extends PanelController {

	private SelectAddURLPanelView view;
	private Collection<UnicodeURL> urls;
	private ErrorProofActionListener doubleClickAction;

	@Override
	protected LocalizedPanel createView() {
		this.view = new SelectAddURLPanelView(this);
		this.view.getUrlsTable().addMouseListener(new UrlsTableMouseListener(this));
		return this.view;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() throws Exception {
		// Copies into a new ArrayList so the table model never holds the caller's collection; a
		// null urls makes the ArrayList constructor throw NullPointerException.
		this.view.getUrlsTable().getCustomizibleTableModel().setData(new ArrayList(this.urls));		
	}

	public void setUrls(Collection<UnicodeURL> urls) {
		this.urls = urls;
		// Invalidating defers loading the table to refreshData instead of touching the view here.
		invalidateData();
	}

	public final void setDoubleClickAction(ErrorProofActionListener action) {
		this.doubleClickAction = action;
	}

	public UnicodeURL getUrl() {
		// Casts the selected row value, so the table must hold only UnicodeURL rows.
		return (UnicodeURL) this.view.getUrlsTable().getSelectedRowValue();
	}

	static ErrorProofActionListener getDoubleClickAction(SelectAddURLPanelController controller) {
		return controller.doubleClickAction;
	}
}
