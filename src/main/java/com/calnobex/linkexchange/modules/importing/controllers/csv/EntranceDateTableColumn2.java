/*
 * Table column for a partner's Date field. It shows each date as text through the shared
 * DateFormatGetter.DATE_FORMAT pattern, and the field and header caption come from the
 * constructor.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

import java.util.Date;

class EntranceDateTableColumn2 extends FieldTableColumn<Partner, Date> {
   final CreatedPartnersTable partnersTable;

   EntranceDateTableColumn2(CreatedPartnersTable partnersTable, TypifiedField<Partner, Date> dataField, StringKey headerCaption) {
      super(dataField, headerCaption);
      this.partnersTable = partnersTable;
   }

   @Override
   protected String toString(Date value) {
      return DateFormatGetter.DATE_FORMAT.format(value);
   }
}
