/*
 * Picks the dialog that edits a found-prospect data group's settings: the domain, authority,
 * indexing and social media groups share one selectable-settings dialog controller.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;
import com.calnobex.linkexchange.modules.prospecting.controller.NewProspectsSelectableDataGroupSettingsDialogController;

/** The data groups of found prospects that have options edit them in a dialog of check boxes. */
public class NewProspectsDataGroupSettingsDialogFactory implements DataGroupSettingsDialogFactory<NewProspectsDataGroup> {
    @Override
    public Class<? extends DialogController> getSettingsDialogClass(NewProspectsDataGroup group) {
        switch (group) {
            case DOMAIN_INFO:
            case AUTHORITY:
            case INDEXING_IN_SEARCH_ENGINE:
            case SOCIAL_MEDIA:
                return NewProspectsSelectableDataGroupSettingsDialogController.class;
            // Any other group gets null, meaning no settings dialog class, so callers must allow
            // for null.
            default:
                return null;
        }
    }
}
