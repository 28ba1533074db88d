/*
 * Column for a partner's scan status; its text form is the status description, and the table draws
 * the cell with ScanStatusTableCellRenderer.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusDescriptor;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.Partner;

class ScanStatusColumn extends FieldTableColumn<Partner, ScanStatus> {
   final CreatedPartnersTable table;

   ScanStatusColumn(CreatedPartnersTable table, TypifiedField field, StringKey stringKey) {
      super(field, stringKey);
      this.table = table;
   }

   @Override
   public String toString(ScanStatus val) {
      // Maps the ScanStatus to its text through ScanStatusDescriptor rather than the enum's own
      // toString.
      return ScanStatusDescriptor.getDescription(val);
   }
}
