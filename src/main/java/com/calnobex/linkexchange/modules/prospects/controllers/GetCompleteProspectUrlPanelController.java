/*
 * Binds one check box to the complete-URLs flag of the handling settings that the enclosing
 * provider supplies. refreshData copies the flag into the box, and collectData writes the box
 * back. isGetCompleteUrl lets other controllers read the box directly, before any collect. The
 * settings object is looked up afresh on each call, so a provider that replaces its settings
 * object is followed.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectsHandlingSettingsProvider;

import java.awt.GridLayout;

/** Whether prospects are added with their complete URL or with their domain only. */
public class GetCompleteProspectUrlPanelController extends PanelController {
    /**
     * Created along with the controller, so the box exists before createView adds it and before
     * refreshData sets it.
     */
    private final LocalizedCheckBox completeUrlCheckBox = new LocalizedCheckBox(new PartnersStringKey("completeUrls"));

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new GridLayout(0, 1));
        view.add(completeUrlCheckBox);
        return view;
    }

    @Override
    protected void refreshData() {
        completeUrlCheckBox.setSelected(getHandlingSettings().isCompleteUrls());
    }

    @Override
    protected void collectData() {
        getHandlingSettings().setCompleteUrls(isGetCompleteUrl());
    }

    public boolean isGetCompleteUrl() {
        return completeUrlCheckBox.isSelected();
    }

    private ProspectHandlingSettings getHandlingSettings() {
        return getNotNullProvider(ProspectsHandlingSettingsProvider.class).getHandlingSettings();
    }
}
