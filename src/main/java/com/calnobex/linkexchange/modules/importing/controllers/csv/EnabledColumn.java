/*
 * Column for the partner's enabled flag whose text form is the yes/no string for the Boolean.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.YesNoTableCellRenderer;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

class EnabledColumn extends FieldTableColumn<Partner, Boolean> {
   final CreatedPartnersTable table;

   EnabledColumn(CreatedPartnersTable table, TypifiedField field, StringKey stringKey) {
      super(field, stringKey);
      this.table = table;
   }

   @Override
   public String toString(Boolean val) {
      // Converts the Boolean through YesNoTableCellRenderer; the table draws the cell itself with
      // IncludeTableCellRenderer.
      return YesNoTableCellRenderer.getString(val);
   }
}
