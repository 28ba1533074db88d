/*
 * Table column for a partner's ScanStatus field. The cell keeps the status value as its data and
 * shows readable text for it from ScanStatusDescriptor.getDescription.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusDescriptor;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

class ScanStatusTableColumn2 extends FieldTableColumn<Partner, ScanStatus> {
   final CreatedPartnersTable partnersTable;

   ScanStatusTableColumn2(CreatedPartnersTable partnersTable, TypifiedField<Partner, ScanStatus> dataField, StringKey headerCaption) {
      super(dataField, headerCaption);
      this.partnersTable = partnersTable;
   }

   @Override
   public String toString(ScanStatus value) {
      return ScanStatusDescriptor.getDescription(value);
   }
}
