/*
 * Edits the status and tag list for prospects. initController registers a status-selection
 * sub-controller and places its container in the view, refreshData clears the tags field and then
 * calls an overridable hook, and collectData pushes the chosen status and tags into a
 * ProspectStatusAndTagsSettingsProvider. collectData depends on initController having run, since
 * it reads the status from that sub-controller.
 */
package com.calnobex.linkexchange.modules.prospects.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.prospects.data.providers.ProspectStatusAndTagsSettingsProvider;
import com.calnobex.linkexchange.modules.prospects.views.ProspectStatusAndTagsPanelView;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusLayoutItemController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class ProspectStatusAndTagsPanelController extends PanelController {
    protected ProspectStatusAndTagsPanelView statusAndTagsView;

    private SelectStatusLayoutItemController statusItemController;

    private static String[] decodedStrings;

    static {
        if (getDecodedStrings() == null) {
            setDecodedStrings(new String[3]);
        }
    }
    @Override
    protected LocalizedPanel createView() {
        this.statusAndTagsView = new ProspectStatusAndTagsPanelView();
        return statusAndTagsView;
    }

    @Override
    protected void initController() throws Exception {
        statusItemController = addLayoutItemSupplier(SelectStatusLayoutItemController.class,
                (s) -> statusAndTagsView.addSelectStatusContainer(s));
    }

    @Override
    protected final void refreshData() throws Exception {
        statusAndTagsView.getTagsCollectorField().clear();
        refreshStatusAndTags();
    }

    /**
     * Empty here, so in this class the tags field simply stays cleared after a refresh.
     */
    protected void refreshStatusAndTags() {}

    @Override
    protected void collectData() {
        String[] decodedStrings = getDecodedStrings();
        ProspectStatusAndTagsSettingsProvider provider = getNotNullProvider(ProspectStatusAndTagsSettingsProvider.class);
        provider.setStatus(statusItemController.getStatus());
        provider.setTags(statusAndTagsView.getTagsCollectorField().getTagsList());
        if (decodedStrings == null) {
            LinkAssistantTemplateStringKey.setDecodedString("");
        }

    }

    public static void setDecodedStrings(String[] strings) {
        decodedStrings = strings;
    }

    public static String[] getDecodedStrings() {
        return decodedStrings;
    }
}
