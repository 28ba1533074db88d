/*
 * Maps each research method to the wizard step class where that method's input is entered. Eight
 * methods share EnterKeywordsLinkProspectResearchWizardPanelController, while link submission
 * forms, competitors' referrals, your referrals and custom search each get their own step. The
 * dialog controller uses this table on restart to roll back to the step of the current method.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.google.common.collect.ImmutableMap;

public class LinkProspectMethodMapper {
	/**
	 * ImmutableMap's builder throws at build() on a duplicate key, so listing a method twice makes
	 * class initialisation fail; once built the table cannot be changed.
	 */
	private static final ImmutableMap<LinkProspectResearchMethod, Class<? extends WizardPanelController>> controllersByMethod = ImmutableMap.<LinkProspectResearchMethod, Class<? extends WizardPanelController>>builder()
		.put(LinkProspectResearchMethod.GUEST_POSTING,         EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.REVIEWS,               EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.COMMENTING,            EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.GIVEAWAYS,             EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.FORUMS,                EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.LINKS_PAGES,           EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.LINK_SUBMISSION_FORMS, EnterKeywordsSubmissionFormLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.DIRECTORIES,           EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.BLOGS,                 EnterKeywordsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.COMPETITORS_REFERRALS, CompetitorsReferralsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.YOUR_REFERRALS,        YourReferralsLinkProspectResearchWizardPanelController.class)
		.put(LinkProspectResearchMethod.CUSTOM_SEARCH,         CustomSearchLinkProspectResearchWizardPanelController.class)
		.build();

	/**
	 * A method missing from the table, or a null argument, yields null rather than an exception.
	 */
	public static Class<? extends WizardPanelController> getController(LinkProspectResearchMethod linkProspectResearchMethod) {
		return controllersByMethod.get(linkProspectResearchMethod);
	}

}
