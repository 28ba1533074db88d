/*
 * Results panel for the local-folder upload; it hands LocalDirUploadCompleteInfoPanelController to
 * the generic completion controller as its content.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class LocalDirUploadCompletePanelController extends OperationCompleteResultsPanelController {
    public LocalDirUploadCompletePanelController() {
        super(LocalDirUploadCompleteInfoPanelController.class);
    }
}
