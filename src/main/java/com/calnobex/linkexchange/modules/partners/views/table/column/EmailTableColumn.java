/*
 * Shows a prospect's current contact e-mail and lets the table treat the cell as editable only
 * while that e-mail is set.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The current contact e-mail of a prospect; a set one is a link. */
public class EmailTableColumn extends FieldTableColumn<Partner, String> {

    public EmailTableColumn() {
        super(Partner.PROPERTY_KEY_CURRENT_EMAIL, PartnersStringKey.TABLE_PARTNERS_COLUMN_EMAIL);
    }

    @Override
    public boolean isCellEditable(Partner partner) {
        // A null or empty address makes the cell non-editable, so no cell editor starts on it.
        return !StringUtil.isEmpty(getValueAt(partner));
    }
}
