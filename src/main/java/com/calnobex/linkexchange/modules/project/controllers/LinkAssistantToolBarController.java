/*
 * Toolbar controller whose only customization is building a plain CommonToolBarView as the
 * application toolbar.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.application.controllers.CommonToolBarController;
import com.calnobex.commons.application.views.CommonToolBarView;

public class LinkAssistantToolBarController extends CommonToolBarController {
    public LinkAssistantToolBarController() {
    }

    /**
     * Returns a fresh view on each call, with no application-specific configuration.
     */
    protected CommonToolBarView createApplicationToolBarView() {
        return new CommonToolBarView();
    }
}
