package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedField;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.linkexchange.data.Partner;

/** The project's prospects tab: it shows the prospects panel, whose table follows the project's workspaces. */
public class PartnersWorkspacesTabController extends CardController implements CustomizableTableInfoProvider<Partner> {

    @Override
    protected void initController() throws Exception {
        showCard(PartnersPanelController.class);
    }

    @Override
    public CustomizableTable<Partner> getCustomizableTable() {
        return ((PartnersPanelController) getActiveController()).getTable();
    }

    /** Whether a column of the table holds a value of its own that an import can set (not one worked out from others). */
    public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
        return column instanceof FieldTableColumn && !(((FieldTableColumn<?, ?>) column).getField() instanceof CalculatedField);
    }
}
