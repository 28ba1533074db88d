/*
 * Table column for a partner's Date field. It shows each date through
 * DateFormatGetter.DATE_FORMAT, the same pattern the entrance-date column uses, so both read
 * alike.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

import java.util.Date;

class ScanDateTableColumn extends FieldTableColumn<Partner, Date> {
   final CreatedPartnersTable partnersTable;

   ScanDateTableColumn(CreatedPartnersTable partnersTable, TypifiedField<Partner, Date> dataField, StringKey headerCaption) {
      super(dataField, headerCaption);
      this.partnersTable = partnersTable;
   }

   @Override
   public String toString(Date value) {
      return DateFormatGetter.DATE_FORMAT.format(value);
   }
}
