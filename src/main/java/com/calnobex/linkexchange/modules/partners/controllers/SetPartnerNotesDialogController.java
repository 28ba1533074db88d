/*
 * OK/Cancel dialog whose content is the notes panel. The caller hands it the partners through
 * setRecordNotes, and the panel reads them back through getRecords, with the dialog acting as its
 * RecordInfoProvider.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.data.providers.RecordInfoProvider;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.util.Collections;
import java.util.List;

/** Sets one note on all the chosen partners. */
public class SetPartnerNotesDialogController extends OkCancelDialogController implements RecordInfoProvider<Partner> {

    /**
     * Starts as an empty list, so getRecords returns a list even before setRecordNotes is called.
     */
    private List<Partner> partners = Collections.emptyList();

    public SetPartnerNotesDialogController() {
        super(null, new PartnersStringKey("setNotes"), "SetPartnerNotesDialog");
    }

    @Override
    protected void initController() {
        setContentPane(SetPartnerNotesPanelController.class);
    }

    public void setRecordNotes(List<Partner> partners) {
        // The list is stored as given without a copy, so later changes the caller makes to it show
        // through.
        this.partners = partners;
    }

    @Override
    public List<Partner> getRecords() {
        return partners;
    }
}
