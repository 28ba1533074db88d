/*
 * Shows the search operator presets as a list to choose from in a dialog. Callers fill the list
 * with setItems. The base dialog controller builds the nested panel controller from the class that
 * getPanelControllerClass returns, and that panel draws each preset with a
 * ChooseOperatorTableCellRenderer. The dialog takes whatever dialogSize holds at the moment its
 * view is created.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.application.controllers.AbstractChooseSettingsPanelController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.SearchOperatorPreSet;

import java.util.Arrays;
import java.util.Collections;

/** The pop-over list of search operator presets under the operator button. */
public class ChooseOperatorDialogController extends AbstractChooseSettingsDialogController<SearchOperatorPreSet, ChooseOperatorDialogController.ChooseOperatorPanelController> {

    public ChooseOperatorDialogController() {
        super("", true);
    }

    @Override
    protected Class<ChooseOperatorPanelController> getPanelControllerClass() {
        return ChooseOperatorPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // The size is applied once, when the view is built, so a later change to dialogSize does
        // not resize a view that already exists.
        view.setSize(dialogSize);
    }

    /** The presets listed, in this order. */
    public void setItems(SearchOperatorPreSet[] items) {
        // Clearing first makes setItems replace the list rather than add to it, so an empty array
        // leaves no presets. A null array makes Arrays.asList throw NullPointerException after the
        // list has already been cleared.
        getItems().clear();
        getItems().addAll(Arrays.asList(items));
    }

    public static class ChooseOperatorPanelController extends AbstractChooseSettingsPanelController<SearchOperatorPreSet> {
        public ChooseOperatorPanelController() {
            super(new ChooseOperatorTableCellRenderer(), Collections.emptyList());
        }
    }
}
