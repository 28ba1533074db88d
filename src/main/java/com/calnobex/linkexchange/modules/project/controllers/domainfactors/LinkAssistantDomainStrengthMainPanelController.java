/*
 * Ties the common domain-strength main panel to this program's card panel controller by passing
 * that class to the superclass constructor, and keeps a static string array that any code can
 * reach through the static getter and setter.
 */
package com.calnobex.linkexchange.modules.project.controllers.domainfactors;

import com.calnobex.commons.application.modules.factors.controllers.CommonDomainStrengthMainPanelController;

public class LinkAssistantDomainStrengthMainPanelController extends CommonDomainStrengthMainPanelController<LinkAssistantDomainStrengthCardPanelController> {


    /**
     * Static, so one array is shared by every instance; no instance method here reads it.
     */
    private static String[] decodedStrings;
	static {
        if(getDecodedStrings() != null) {
            setDecodedStrings(new String[4]);
        }
    }
	public LinkAssistantDomainStrengthMainPanelController() {
		super(LinkAssistantDomainStrengthCardPanelController.class);
	}

    public static void setDecodedStrings(String[] decodedStrings) {
        LinkAssistantDomainStrengthMainPanelController.decodedStrings = decodedStrings;
    }

    public static String[] getDecodedStrings() {
        return decodedStrings;
    }
}
