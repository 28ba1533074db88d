/*
 * Shows the outcome of the last scan of a prospect's backlink, turning the ScanStatus value into
 * its readable description.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusDescriptor;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;

/** The result of the last verification of a prospect's backlink. */
public class ScanStatusTableColumn extends FieldTableColumn<Partner, ScanStatus> {

    public ScanStatusTableColumn() {
        super(Partner.SCAN_RESULT_SCAN_STATUS, new ScanStringKey(""));
    }

    @Override
    protected String toString(ScanStatus value) {
        // The descriptor supplies the text for each status, so the cell shows words instead of the
        // raw status value.
        return ScanStatusDescriptor.getDescription(value);
    }
}
