/*
 * Shows whether a partner is enabled, turning the Boolean into the shared yes/no wording.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.YesNoTableCellRenderer;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** Whether a partner is included in the link directory. */
public class EnabledTableColumn extends FieldTableColumn<Partner, Boolean> {

    public EnabledTableColumn() {
        super(Partner.PROPERTY_KEY_ENABLED, PartnersStringKey.TABLE_PARTNERS_COLUMN_ENABLED);
    }

    @Override
    protected String toString(Boolean value) {
        // The yes/no renderer's string helper is used, so this column's text form uses the same
        // words as the yes/no cells.
        return YesNoTableCellRenderer.getString(value);
    }
}
