/*
 * Shows StatusesPanelController as its content and reports that panel's selection through
 * getSelectedValue.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;

/** The project's statuses, to pick one (they can be added, edited and removed here too). */
public class SelectStatusDialogController extends OkCancelDialogController {

    private StatusesPanelController statusesPanelController;

    public SelectStatusDialogController() {
        super(null, new StatusStringKey("selectStatus"), "SelectStatusDialog");
    }

    @Override
    protected void initController() {
        statusesPanelController = setContentPane(StatusesPanelController.class);
    }

    public Status getSelectedValue() {
        // Delegates to the panel, so it returns whatever is selected there whichever way the
        // dialog closed; SelectStatusLayoutItemController reads it only after OK.
        return statusesPanelController.getSelectedValue();
    }
}
