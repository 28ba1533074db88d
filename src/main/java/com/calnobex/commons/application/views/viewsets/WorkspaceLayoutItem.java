package com.calnobex.commons.application.views.viewsets;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The toolbar button that opens the workspace menu: choose the workspace, show or hide columns. */
public class WorkspaceLayoutItem {

    private final LocalizedButton editButton = new LocalizedButton(new CommonsStringKey("Workspace"));

    public LocalizedButton getEditButton() {
        return editButton;
    }
}
