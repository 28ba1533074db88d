/*
 * Reuses the domain factors panel unchanged, with a public no-argument constructor so that addTab
 * can be given just its class.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.factors.controllers.DomainFactorsPanelController;

public class LinkAssistantSEOFactorsPanelController extends DomainFactorsPanelController {
    public LinkAssistantSEOFactorsPanelController() {
    }
}
