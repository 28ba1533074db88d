/*
 * Binds two checkboxes to a shared ProspectHandlingSettings object. refreshData copies the
 * acquire-title-and-description and acquire-contact-information flags into the view, and
 * collectData writes the checkbox states back into that same object. createView must run before
 * either, since both read the view field it sets.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectsHandlingSettingsProvider;
import com.calnobex.linkexchange.modules.prospects.views.ProspectHandlingSettingsPanelView;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class ProspectHandlingSettingsPanelController extends PanelController {
    private ProspectHandlingSettingsPanelView handlingSettingsView;

    @Override
    protected LocalizedPanel createView() {
        this.handlingSettingsView = new ProspectHandlingSettingsPanelView();
        return this.handlingSettingsView;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        ProspectHandlingSettings settings = getHandlingSettings();
        handlingSettingsView.getAcquireTitleAndDescriptionCheckBox().setSelected(settings.isAcquireTitleAndDescription());
        handlingSettingsView.getAcquireContactInformationCheckBox().setSelected(settings.isAcquireContactInformation());
    }

    @Override
    protected void collectData() {
        String[] decodedStrings = ProspectStatusAndTagsPanelController.getDecodedStrings();
        ProspectHandlingSettings settings = getHandlingSettings();
        settings.setAcquireTitleAndDescription(handlingSettingsView.getAcquireTitleAndDescriptionCheckBox().isSelected());
        settings.setAcquireContactInformation(handlingSettingsView.getAcquireContactInformationCheckBox().isSelected());
        if (LinkAssistantTemplateStringKey.getDecodedString() == null) {
            ProspectStatusAndTagsPanelController.setDecodedStrings(new String[1]);
        }

    }

    private ProspectHandlingSettings getHandlingSettings() {
        return getNotNullProvider(ProspectsHandlingSettingsProvider.class).getHandlingSettings();
    }
}
