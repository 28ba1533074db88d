/*
 * Table column for a partner's String field, read through the given TypifiedField. It lets a cell
 * be edited only when that row already holds a value.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

class CurrentEmailTableColumn extends FieldTableColumn<Partner, String> {
   final CreatedPartnersTable partnersTable;

   CurrentEmailTableColumn(CreatedPartnersTable partnersTable, TypifiedField<Partner, String> dataField, StringKey headerCaption) {
      super(dataField, headerCaption);
      this.partnersTable = partnersTable;
   }

   @Override
   public boolean isCellEditable(Partner row) {
      return this.getValueAt(row) != null;
   }
}
