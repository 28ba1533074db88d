/*
 * Reads and writes the factor type of the summary widget being edited in the enclosing settings
 * dialog, using the view the subclass creates.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.views.SummaryWidgetPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Edits what the summary widget of its dialog sums up. */
public abstract class SummaryWidgetPanelController extends PanelController {
    /**
     * Set in createView. refreshData and collectData need it to exist.
     */
    private SummaryWidgetPanelView view;

    protected abstract SummaryWidgetPanelView createSummaryWidgetPanelView();

    @Override
    protected LocalizedPanel createView() {
        view = createSummaryWidgetPanelView();
        return view;
    }

    @SuppressWarnings("rawtypes")
    private SummaryWidgetSettings getSettings() {
        // The dialog's settings must be summary widget settings, or this cast throws a
        // ClassCastException.
        return (SummaryWidgetSettings) getNotNullProvider(WidgetSettingsDialogController.class).getWidgetSettings();
    }

    @Override
    protected void refreshData() throws Exception {
        // Shows the stored factor type in the combo.
        view.getFactorBox().setSelectedItem(getSettings().getFactorType());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() {
        // Stores the combo's choice back. The cast is to a raw Enum, which is why the call is
        // unchecked.
        getSettings().setFactorType((Enum) view.getFactorBox().getSelectedItem());
    }
}
