/*
 * Shows the day a prospect entered the project, formatted with the shared date format; the column
 * reports Date as its class.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.util.Date;

/** The day a prospect was added to the project. */
public class EntranceDateTableColumn extends FieldTableColumn<Partner, Date> {

    public EntranceDateTableColumn() {
        super(Partner.PROPERTY_KEY_ENTRANCE_DATE, PartnersStringKey.TABLE_PARTNERS_COLUMN_ENTRANCEDATE);
    }

    @Override
    protected String toString(Date value) {
        // A missing date gives an empty string rather than null, so the cell stays blank instead
        // of showing "null".
        return value == null ? "" : DateFormatGetter.DATE_FORMAT.format(value);
    }

    @Override
    public Class<?> getColumnClass() {
        return Date.class;
    }
}
