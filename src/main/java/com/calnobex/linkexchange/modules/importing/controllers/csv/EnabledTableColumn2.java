/*
 * Table column for a partner's Boolean field that shows each value as yes/no text from
 * YesNoTableCellRenderer instead of the raw Boolean.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.YesNoTableCellRenderer;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

class EnabledTableColumn2 extends FieldTableColumn<Partner, Boolean> {
   final CreatedPartnersTable partnersTable;

   EnabledTableColumn2(CreatedPartnersTable partnersTable, TypifiedField<Partner, Boolean> dataField, StringKey headerCaption) {
      super(dataField, headerCaption);
      this.partnersTable = partnersTable;
   }

   @Override
   public String toString(Boolean value) {
      return YesNoTableCellRenderer.getString(value);
   }
}
