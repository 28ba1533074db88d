/*
 * Ties the common domain-strength card panel to this program's domain-strength panel controller by
 * handing that controller's class to the superclass constructor.
 */
package com.calnobex.linkexchange.modules.project.controllers.domainfactors;

import com.calnobex.commons.application.modules.factors.controllers.CommonDomainStrengthCardPanelController;

public class LinkAssistantDomainStrengthCardPanelController extends CommonDomainStrengthCardPanelController<LinkAssistantDomainStrengthPanelController> {
	public LinkAssistantDomainStrengthCardPanelController() {
		super(LinkAssistantDomainStrengthPanelController.class);
	}
}
