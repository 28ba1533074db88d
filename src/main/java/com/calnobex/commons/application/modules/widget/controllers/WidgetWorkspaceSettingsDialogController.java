/*
 * Base settings dialog for table widgets. It is sized larger than the titled dialog, leaving room
 * for the settings of its columns.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The settings dialog of a table widget: its columns, sorting and filters. */
public abstract class WidgetWorkspaceSettingsDialogController<S extends IWidgetSettings> extends WidgetSettingsDialogController<S> {

    protected WidgetWorkspaceSettingsDialogController(StringKey title, String dialogName) {
        super(title, dialogName);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // The size is a scaled 800 by 485; setWindowPosition adds the preview's width on top.
        dialog.setSize(SCALED_800_X_485);
    }
}
