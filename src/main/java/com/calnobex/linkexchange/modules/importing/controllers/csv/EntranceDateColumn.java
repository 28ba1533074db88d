/*
 * Column for a partner's entrance date whose text form uses the shared DATE_FORMAT.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

import java.util.Date;

class EntranceDateColumn extends FieldTableColumn<Partner, Date> {
   final CreatedPartnersTable table;

   EntranceDateColumn(CreatedPartnersTable table, TypifiedField field, StringKey stringKey) {
      super(field, stringKey);
      this.table = table;
   }

   @Override
   protected String toString(Date date) {
      // Uses the same formatter that the constructor gives this column's renderer.
      return DateFormatGetter.DATE_FORMAT.format(date);
   }
}
