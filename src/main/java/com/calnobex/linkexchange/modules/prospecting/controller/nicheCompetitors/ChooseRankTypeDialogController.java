/*
 * A dialog for picking the RankType, the depth of rankings, for the topic competitors search. The
 * base dialog creates the panel controller of the class returned below. That panel labels each
 * RankType through NicheTopicCompetitorsSettingsPanelView.getValueKey, the same lookup the other
 * chooser dialogs use.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.nicheCompetitors;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsPanelController;
import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors.NicheTopicCompetitorsSettingsPanelView;
import com.calnobex.linkexchange.modules.prospects.controllers.AbstractChooserTypeDialogController;

import java.util.Collections;

/** Chooses the depth of the rankings of the topic competitors search from a list by its button. */
public class ChooseRankTypeDialogController extends AbstractChooserTypeDialogController<RankType, ChooseRankTypeDialogController.ChooseRankTypePanelController> {

    public ChooseRankTypeDialogController() {
        // This localization key names the rank-type dialog; the flag is passed on to the base
        // dialog unchanged.
        super("prospecting.topicCompetitors.chooseRankType", true);
    }

    @Override
    protected Class<ChooseRankTypePanelController> getPanelControllerClass() {
        return ChooseRankTypePanelController.class;
    }

    public static class ChooseRankTypePanelController extends AbstractChooseSettingsPanelController<RankType> {
        public ChooseRankTypePanelController() {
            // The panel starts with an empty choice list; only RankType values match its
            // renderer's type.
            super(new CommonSettingsTableCellRenderer<RankType>(NicheTopicCompetitorsSettingsPanelView::getValueKey), Collections.emptyList());
        }
    }
}
