/*
 * Runs the link prospect research wizard dialog starting at
 * ChooseLinkProspectResearchMethodWizardPanelController, and holds the shared data that the
 * wizard's panel controllers reach through the LinkProspectsProvider and
 * LinkProspectResearchProvider interfaces. refreshData resets the method to guest posting, starts
 * an empty prospect list, reads the expert-options flag from the application parameters and builds
 * fresh settings; collectData writes the flag back. Changing the research method discards every
 * method-specific setting. released clears the method, and restart checks for that before rolling
 * back.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.linkexchange.data.LinkProspect;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.LinkProspectResearchMethod;
import com.calnobex.linkexchange.data.SearchEngineLinkProspectSettings;
import com.calnobex.linkexchange.data.UrlLinkProspectSettings;
import com.calnobex.linkexchange.data.UrlScope;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.data.providers.LinkProspectsProvider;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.LinkProspectResearchOperationBuilder;
import com.calnobex.linkexchange.util.autocomplete.AutoCompleteFormDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkProspectResearchDialogController extends WizardDialogController implements LinkProspectsProvider, LinkProspectResearchProvider {
	private LinkProspectHandlingSettings handlingSettings;
	private LinkProspectResearchMethod researchMethod;
	private List<LinkProspect> linkProspects;
	/**
	 * Stays null until a panel's collectData supplies a builder, and initSettings drops it again.
	 */
	private LinkProspectResearchOperationBuilder researchOperationBuilder;
	private SearchEngineLinkProspectSettings searchEngineSettings;
	private AutoCompleteFormDescription[] autoCompleteFormDescriptions;
	private UrlLinkProspectSettings urlSettings;
	private boolean expertOptions;

	private static final String EXPERT_OPTION_STORE_KEY = decode("");
	private static final String ID_OF_EXPERT_OPTION = decode("");
	private static final String TITLE_KEY = decode("");
	private static final String ICON_PATH = decode("");

	public LinkProspectResearchDialogController() {
		super(ChooseLinkProspectResearchMethodWizardPanelController.class, new LinkAssistantStringKey(TITLE_KEY), ICON_PATH);
	}

	@Override
	protected void refreshData() throws Exception {
		researchMethod = LinkProspectResearchMethod.GUEST_POSTING;
		linkProspects = new ArrayList<>();
		expertOptions = getLinkAssistantParameters().getExpertOptionsMap().get(ID_OF_EXPERT_OPTION);
		initSettings();
	}

	private void initSettings() {
		researchOperationBuilder = null;
		// Replaces each method-dependent setting with defaults: handling flags false, true, true;
		// Google with an empty list; a null URL with domain-and-subdomains scope; and the
		// currently available autocomplete form descriptions.
		handlingSettings = new LinkProspectHandlingSettings(false, true, true);
		searchEngineSettings = new SearchEngineLinkProspectSettings(SearchEngineList.GOOGLE, Collections.emptyList());
		urlSettings = new UrlLinkProspectSettings(null, UrlScope.DOMAIN_WITH_SUBDOMAINS);
		autoCompleteFormDescriptions = AutoCompleteFormDescription.getAvailableFormsDescription();
	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setSize(D800_600);
	}

	@Override
	public SearchEngineLinkProspectSettings getSearchEngineLinkProspectSettings() {
		// The getters hand out the live objects, so panels such as the handling-settings and URL
		// panels edit them in place.
		return searchEngineSettings;
	}

	@Override
	public UrlLinkProspectSettings getUrlLinkProspectSettings() {
		return urlSettings;
	}

	@Override
	public AutoCompleteFormDescription[] getAutoCompleteFormDescriptions() {
		return autoCompleteFormDescriptions;
	}

	@Override
	public void setAutoCompleteFormDescriptions(AutoCompleteFormDescription[] autoCompleteFormDescriptions) {
		this.autoCompleteFormDescriptions = autoCompleteFormDescriptions;
	}

	@Override
	public LinkProspectResearchMethod getResearchMethod() {
		return researchMethod;
	}

	@Override
	public void setResearchMethod(LinkProspectResearchMethod researchMethod) {
		// Only a real change resets; picking the same method again keeps earlier input. Going from
		// GUEST_POSTING to REVIEWS still resets the URL settings to a null URL, although both
		// methods use the keyword step.
		if (this.researchMethod != researchMethod) {
			// The reset runs before the new method is stored, and it also clears the operation
			// builder.
			initSettings();
			this.researchMethod = researchMethod;
		}
	}

	@Override
	public LinkProspectHandlingSettings getHandlingSettings() {
		return handlingSettings;
	}

	@Override
	public List<LinkProspect> getLinkProspects() {
		return linkProspects;
	}

	@Override
	public void setLinkProspects(List<LinkProspect> linkProspects) {
		this.linkProspects = linkProspects;
	}

	@Override
	public boolean isExpertOptions() {
		return expertOptions;
	}

	@Override
	public void setExpertOptions(boolean expertOptions) {
		this.expertOptions = expertOptions;
	}

	@Override
	public LinkProspectResearchOperationBuilder getResearchOperationBuilder() {
		return researchOperationBuilder;
	}

	@Override
	public void setResearchOperationBuilder(LinkProspectResearchOperationBuilder researchOperationBuilder) {
		this.researchOperationBuilder = researchOperationBuilder;

	}

	@Override
	protected void collectData() {
		// Stores the expert-options flag into the application parameters map when the dialog
		// collects its data.
		getLinkAssistantParameters().getExpertOptionsMap().put(EXPERT_OPTION_STORE_KEY, expertOptions);
	}

	private LinkAssistantParameters getLinkAssistantParameters() {
		// Requires the application controller to be an ApplicationControllerImpl whose parameters
		// are LinkAssistantParameters; any other type fails with ClassCastException.
		return (LinkAssistantParameters) ((ApplicationControllerImpl) getApplicationController()).getParameters();
	}

	@Override
	public void restart() {
		// A null method means released has run, so the base restart goes first; it stops there
		// only when EnterKeywordsLinkProspectResearchPanelController.flag is 0, and otherwise
		// falls through to the rollback.
		if (researchMethod == null) {
			super.restart();
			if (EnterKeywordsLinkProspectResearchPanelController.flag == 0) {
				return;
			}
		}
		// The rollback target is the step that LinkProspectMethodMapper lists for the current
		// method.
		rollback(LinkProspectMethodMapper.getController(researchMethod));
	}

	@Override
	protected void released() {
		// Clearing the method makes the next restart take the base-class branch.
		researchMethod = null;
	}

	// Resource keys are stored XOR-encoded with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 89;
					break;
				default:
					mask = 73;
					break;
			}
			// The mask depends on the position modulo 5, so position 8 uses the case-3 mask of 89;
			// interning returns the pooled canonical String.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
