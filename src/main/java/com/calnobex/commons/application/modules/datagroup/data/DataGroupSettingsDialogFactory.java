package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.mvc.controllers.DialogController;

/** Names the dialog that edits a data group's settings (null for a group without settings). */
public interface DataGroupSettingsDialogFactory<D extends DataGroup> {
    Class<? extends DialogController> getSettingsDialogClass(D group);
}
