/*
 * Column for a partner's current email that lets a cell be edited, and so clicked, only when it
 * holds an address.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

class EmailColumn extends FieldTableColumn<Partner, String> {
   final CreatedPartnersTable table;

   EmailColumn(CreatedPartnersTable table, TypifiedField currentEmail, StringKey stringKey) {
      super(currentEmail, stringKey);
      this.table = table;
   }

   @Override
   public boolean isCellEditable(Partner osc) {
      // A partner with no email gives a null value, so its cell stays inert.
      return this.getValueAt(osc) != null;
   }
}
