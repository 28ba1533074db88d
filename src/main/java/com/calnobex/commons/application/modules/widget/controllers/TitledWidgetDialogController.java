/*
 * Settings dialog that edits a widget's title through the default titled settings panel, at a
 * fixed scaled size.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.controllers.settings.TitledWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The settings dialog of the framework's widgets: their title. */
public class TitledWidgetDialogController extends WidgetSettingsDialogController<IWidgetSettings> {

    public TitledWidgetDialogController() {
        super(new CommonsStringKey("widget.settings"), "WidgetSettingsDialog");
    }

    @Override
    protected void initController() {
        // The content pane is the default titled settings panel, which reads and writes the
        // dialog's settings.
        setContentPane(TitledWidgetSettingsPanelController.Default.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // The size is fixed at a scaled 470 by 200. setWindowPosition adds the preview's width
        // later.
        dialog.setSize(SCALED_470_X_200);
    }
}
