/*
 * A dialog for picking a country, as a String, for the topic competitors search. The base dialog
 * builds a panel controller of the class returned here. That panel's table labels each value with
 * the key from NicheTopicCompetitorsSettingsPanelView.getValueKey.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.nicheCompetitors;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsPanelController;
import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors.NicheTopicCompetitorsSettingsPanelView;
import com.calnobex.linkexchange.modules.prospects.controllers.AbstractChooserTypeDialogController;

import java.util.Collections;

/** Chooses the country of the topic competitors search from a list by its button. */
public class ChooseCountryDialogController extends AbstractChooserTypeDialogController<String, ChooseCountryDialogController.ChooseCountryPanelController> {

    public ChooseCountryDialogController() {
        // The string is the dialog's localization key; the flag's meaning belongs to the base
        // dialog.
        super("prospecting.topicCompetitors.chooseCountry", true);
    }

    @Override
    protected Class<ChooseCountryPanelController> getPanelControllerClass() {
        return ChooseCountryPanelController.class;
    }

    public static class ChooseCountryPanelController extends AbstractChooseSettingsPanelController<String> {
        public ChooseCountryPanelController() {
            // The panel starts with an empty list of choices, and country strings go to the
            // label-key lookup unchanged.
            super(new CommonSettingsTableCellRenderer<String>(NicheTopicCompetitorsSettingsPanelView::getValueKey), Collections.emptyList());
        }
    }
}
