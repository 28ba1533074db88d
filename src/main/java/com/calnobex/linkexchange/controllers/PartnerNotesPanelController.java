/*
 * Binds a partner's notes to a text area. refreshData copies the notes of the partner from
 * PartnerInfoProvider into the view, and collectData writes the text back to that partner. Both
 * methods need createView to have run first so that notesView is set.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.views.PartnerNotesPanelView;

public class PartnerNotesPanelController extends PanelController {
	private PartnerNotesPanelView notesView;
	
	protected LocalizedPanel createView() {
		notesView = new PartnerNotesPanelView(this);
		return notesView;
	}

	protected void initController() {
		
	}

	protected void refreshData() {
		// The partner is fetched on every call, so the view follows whichever partner the provider
		// holds at that moment.
		Partner partner = ((PartnerInfoProvider)getProvider(PartnerInfoProvider.class)).getPartner();
		notesView.getNotesTextArea().setText(partner.getNotes());
	}

	protected void collectData() {
		Partner partner = ((PartnerInfoProvider)getProvider(PartnerInfoProvider.class)).getPartner();
		partner.setNotes(notesView.getNotesTextArea().getText());
	}

}
