/*
 * Gives this program a named subtype of the common domain-strength panel controller, with no added
 * behavior.
 */
package com.calnobex.linkexchange.modules.project.controllers.domainfactors;

import com.calnobex.commons.application.modules.factors.controllers.CommmonDomainStrengthPanelController;

public class LinkAssistantDomainStrengthPanelController extends CommmonDomainStrengthPanelController {
}
