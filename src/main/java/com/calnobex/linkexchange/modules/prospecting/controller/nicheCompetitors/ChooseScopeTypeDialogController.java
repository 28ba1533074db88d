/*
 * A dialog for picking the ScopeType of the topic competitors search. The base dialog builds the
 * panel controller named by getPanelControllerClass. That panel labels each ScopeType with the key
 * from NicheTopicCompetitorsSettingsPanelView.getValueKey, so the labels match those on the
 * settings page.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.nicheCompetitors;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsPanelController;
import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors.NicheTopicCompetitorsSettingsPanelView;
import com.calnobex.linkexchange.modules.prospects.controllers.AbstractChooserTypeDialogController;

import java.util.Collections;

/** Chooses the scope of the topic competitors search from a list by its button. */
public class ChooseScopeTypeDialogController extends AbstractChooserTypeDialogController<ScopeType, ChooseScopeTypeDialogController.ChooseScopeTypePanelController> {

    public ChooseScopeTypeDialogController() {
        // This localization key names the scope dialog; the flag is handed to the base dialog as
        // is.
        super("prospecting.topicCompetitors.chooseScopeType", true);
    }

    @Override
    protected Class<ChooseScopeTypePanelController> getPanelControllerClass() {
        return ChooseScopeTypePanelController.class;
    }

    public static class ChooseScopeTypePanelController extends AbstractChooseSettingsPanelController<ScopeType> {
        public ChooseScopeTypePanelController() {
            // The panel is created with no choices; the renderer expects ScopeType values in its
            // list.
            super(new CommonSettingsTableCellRenderer<ScopeType>(NicheTopicCompetitorsSettingsPanelView::getValueKey), Collections.emptyList());
        }
    }
}
