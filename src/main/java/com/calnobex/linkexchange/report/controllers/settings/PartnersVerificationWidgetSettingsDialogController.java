/*
 * A settings dialog for the partners verification widget. It uses the base library's default
 * titled settings panel, so the only setting it edits is the title.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TitledWidgetSettingsPanelController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.report.settings.PartnersVerificationWidgetSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

/** The settings of the partners verification widget: its title. */
public class PartnersVerificationWidgetSettingsDialogController extends WidgetSettingsDialogController<PartnersVerificationWidgetSettings> {

    public PartnersVerificationWidgetSettingsDialogController() {
        super(new LinkAssistantStringKey("report.verification.settings"), "PartnersVerificationWidgetSettingsDialog");
    }

    @Override
    protected void initController() {
        // The content pane is the default titled panel controller class, so no
        // verification-specific controls are added.
        setContentPane(TitledWidgetSettingsPanelController.Default.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(SCALED_470_X_200);
    }
}
