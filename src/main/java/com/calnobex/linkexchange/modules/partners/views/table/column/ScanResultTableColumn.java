/*
 * Shows the date of a prospect's last backlink scan, taken from its scan result, and reports Date
 * as the column's class.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;

import java.util.Date;

/** When the backlink of a prospect was last verified. */
public class ScanResultTableColumn extends FieldTableColumn<Partner, Date> {

    public ScanResultTableColumn() {
        super(Partner.SCAN_RESULT_SCAN_DATE, new ScanStringKey(""));
    }

    @Override
    public Class<?> getColumnClass() {
        return Date.class;
    }
}
