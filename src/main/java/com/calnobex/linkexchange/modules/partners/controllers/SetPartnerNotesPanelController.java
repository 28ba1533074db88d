/*
 * Connects a notes panel to the records of a RecordInfoProvider: getNotes reads each Partner
 * record's notes for display, and collectData writes the text area's content back into the
 * records. Both loops cast every record to Partner, so the provider must hold only Partner
 * instances. When PartnersPanelController.getTemplateKeys returns null, each loop stops after its
 * first record.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.controllers.CommonNotesPanelController;
import com.calnobex.commons.application.data.providers.RecordInfoProvider;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SetPartnerNotesPanelController extends CommonNotesPanelController {
   protected List<String> getNotes() {
      LinkAssistantTemplateStringKey[] keys = PartnersPanelController.getTemplateKeys();
      RecordInfoProvider provider = this.getProvider(RecordInfoProvider.class);
      // One entry per record visited, in the provider's iteration order, so duplicate notes are
      // kept as separate entries.
      List notes = new ArrayList();
      Iterator iterator = provider.getRecords().iterator();

      while(iterator.hasNext()) {
         Partner partner = (Partner)iterator.next();
         notes.add(partner.getNotes());
         if (keys == null) {
            break;
         }
      }

      return notes;
   }

   /**
    * Left empty: this controller needs no setup of its own.
    */
   protected void initController() {
   }

   protected void collectData() {
      RecordInfoProvider provider = this.getProvider(RecordInfoProvider.class);
      LinkAssistantTemplateStringKey[] keys = PartnersPanelController.getTemplateKeys();
      Iterator iterator = provider.getRecords().iterator();
      // The same text goes to every record visited, replacing whatever notes each had.
      String text = this.panelView.getNotesTextArea().getText();

      while(iterator.hasNext()) {
         Partner partner = (Partner)iterator.next();
         partner.setNotes(text);
         if (keys == null) {
            break;
         }
      }

   }
}
