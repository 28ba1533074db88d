/*
 * A dialog for picking a DeviceType for the topic competitors search. The base dialog creates the
 * panel controller of the class returned by getPanelControllerClass. That panel draws each
 * DeviceType with the label key that NicheTopicCompetitorsSettingsPanelView.getValueKey gives for
 * it.
 */
package com.calnobex.linkexchange.modules.prospecting.controller.nicheCompetitors;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsPanelController;
import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.linkexchange.modules.prospecting.view.nicheCompetitors.NicheTopicCompetitorsSettingsPanelView;
import com.calnobex.linkexchange.modules.prospects.controllers.AbstractChooserTypeDialogController;

import java.util.Collections;

/** Chooses the device of the topic competitors search from a list by its button. */
public class ChooseDeviceTypeDialogController extends AbstractChooserTypeDialogController<DeviceType, ChooseDeviceTypeDialogController.ChooseDeviceTypePanelController> {

    public ChooseDeviceTypeDialogController() {
        // This localization key names the device-type dialog; the second argument is interpreted
        // by the base dialog.
        super("prospecting.topicCompetitors.chooseDeviceType", true);
    }

    @Override
    protected Class<ChooseDeviceTypePanelController> getPanelControllerClass() {
        return ChooseDeviceTypePanelController.class;
    }

    public static class ChooseDeviceTypePanelController extends AbstractChooseSettingsPanelController<DeviceType> {
        public ChooseDeviceTypePanelController() {
            // The panel is created with no choices; its renderer is typed to DeviceType, so the
            // list it shows must hold DeviceType values.
            super(new CommonSettingsTableCellRenderer<DeviceType>(NicheTopicCompetitorsSettingsPanelView::getValueKey), Collections.emptyList());
        }
    }
}
