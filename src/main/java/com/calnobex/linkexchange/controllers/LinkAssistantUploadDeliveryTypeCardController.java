/*
 * Card controller that picks which upload settings card to show from the current project's upload
 * transport type: the FTP type shows the FTP directory settings card, and the save type shows the
 * save settings card.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.UploadTransportType;

public class LinkAssistantUploadDeliveryTypeCardController extends CardController {

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        boolean debugMode = PartnersPanelController.debugMode;
        UploadTransportType uploadTransportType = ((LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject()).getUploadSettings().getUploadTransportType();
        try {
            // Outside debug mode, the method returns right after showing the card for the matching
            // type.
            if (uploadTransportType == UploadTransportType.FTP_TRANSPORT_TYPE) {
                showCard(LinklDirectoryFTPSettingsPanelController.class);
                if (!debugMode) return;
            }
            // Any other transport type, including null, throws IllegalStateException before a card
            // is shown.
            if (uploadTransportType != UploadTransportType.SAVE_TRANSPORT_TYPE) throw new IllegalStateException();
            showCard(AddPublishingUploadSaveSettingsWizardPanelController.class);
            if (!debugMode) return;
            throw new IllegalStateException();
        } catch (IllegalStateException illegalStateException) {
            throw illegalStateException;
        }
    }
}
