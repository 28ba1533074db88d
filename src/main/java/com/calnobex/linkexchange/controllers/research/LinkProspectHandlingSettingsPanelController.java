/*
 * Shows and edits three prospect-handling flags: completing URLs, acquiring title and description,
 * and acquiring contact information. refreshData copies them from the provider's
 * LinkProspectHandlingSettings into checkboxes, and collectData writes the checkbox states back
 * into that same object, so the provider's instance is changed in place rather than replaced.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.providers.LinkProspectsHandlingSettingsProvider;
import com.calnobex.linkexchange.views.research.LinkProspectHandlingSettingsPanelView;

public class LinkProspectHandlingSettingsPanelController extends PanelController {
    private LinkProspectHandlingSettingsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new LinkProspectHandlingSettingsPanelView();
        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        LinkProspectHandlingSettings settings = loadSettings();

        view.getCompleteUrlCheckBox().setSelected(settings.isCompleteUrls());
        view.getAcquireTitleAndDescriptionCheckBox().setSelected(settings.isAcquireTitleAndDescription());
        view.getAcquireContactInformationCheckBox().setSelected(settings.isAcquireContactInformation());
    }

    @Override
    protected void collectData() {
        // Settings are fetched again rather than cached, so if the provider swaps its settings
        // object between refresh and collect, as the dialog does when the research method changes,
        // the values land in the current one.
        LinkProspectHandlingSettings settings = loadSettings();

        settings.setCompleteUrls(view.getCompleteUrlCheckBox().isSelected());
        settings.setAcquireTitleAndDescription(view.getAcquireTitleAndDescriptionCheckBox().isSelected());
        settings.setAcquireContactInformation(view.getAcquireContactInformationCheckBox().isSelected());
    }

    /**
     * Both refreshData and collectData go through here to find the handling-settings provider by
     * interface type and get its current settings object.
     */
    private LinkProspectHandlingSettings loadSettings() {
        LinkProspectsHandlingSettingsProvider provider = (LinkProspectsHandlingSettingsProvider) getProvider(LinkProspectsHandlingSettingsProvider.class);
        assert provider != null;

        return provider.getHandlingSettings();
    }
}
