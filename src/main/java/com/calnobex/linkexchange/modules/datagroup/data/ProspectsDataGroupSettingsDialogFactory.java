/*
 * Tells the shared data-group code which dialog edits a prospect group's settings. The four groups
 * listed share one check-box dialog, and any other group gets null.
 */
package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.controllers.DataGroupSettingsDialogController;
import com.calnobex.commons.application.modules.datagroup.controllers.SelectableDataGroupSettingsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;

/** The groups with options (domain info, authority, indexing, social media) edit them in a dialog of check boxes. */
public class ProspectsDataGroupSettingsDialogFactory implements DataGroupSettingsDialogFactory<ProspectDataGroup> {

    @Override
    public Class<? extends DialogController> getSettingsDialogClass(ProspectDataGroup group) {
        // Each case falls through to the same return, so another case label routes one more group
        // to this dialog.
        switch (group) {
            case DOMAIN_INFO:
            case AUTHORITY:
            case INDEXING_IN_SEARCH_ENGINE:
            case SOCIAL_MEDIA:
                return SettingsDialogController.class;
            default:
                return null;
        }
    }

    public static class SettingsDialogController extends DataGroupSettingsDialogController<ProspectDataGroup, SelectableDataGroupSettings> {
        /**
         * The shared base dialog is given a title key and the selectable-settings panel class it
         * shows.
         */
        public SettingsDialogController() {
            super("DataGroupSettingsDialog.title", SelectableDataGroupSettingsPanelController.class);
        }
    }
}
