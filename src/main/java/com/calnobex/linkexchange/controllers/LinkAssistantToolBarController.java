/*
 * Toolbar controller that supplies a plain ApplicationToolBarView and adds nothing of its own, so
 * the toolbar comes entirely from the shared base view.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.ApplicationToolBarController;
import com.calnobex.commons.application.views.ApplicationToolBarView;

public class LinkAssistantToolBarController extends ApplicationToolBarController {

    @Override
    protected ApplicationToolBarView createApplicationToolBarView() {
        return new ApplicationToolBarView();
    }
}
