/*
 * Drives the wizard panel where the user enters a website URL and picks a URL scope for prospect
 * research. createView builds the view and attaches validation to the URL field; refreshData
 * copies the provider's UrlLinkProspectSettings into the view, and collectData writes the edited
 * values back and installs a UrlResearchOperationBuilder on the provider. The view field is set
 * only in createView, so refreshData and collectData need the view to exist first. getBlexMode
 * lets other classes in the package turn a UrlScope into a BlexMode through a controller instance.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.application.modules.validation.LocalizedOptionalProtocolUrlRegExValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.blex.BlexMode;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.CompositValidation;
import com.calnobex.linkexchange.data.UrlLinkProspectSettings;
import com.calnobex.linkexchange.data.UrlScope;
import com.calnobex.linkexchange.data.providers.LinkProspectResearchProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.views.research.EnterUrlForLinkProspectResearchPanelView;

import java.net.MalformedURLException;

public class EnterUrlForLinkProspectResearchPanelController extends PanelController {
	private static final String INCORRECT_URL_MESSAGE_KEY = decode("");
	private static final String EMPTY_URL_MESSAGE_KEY = decode("");
	private static final String UNSUPPORTED_SCOPE_MESSAGE = decode("");

	/**
	 * Title, description and help keys come from subclasses through the protected constructor and
	 * are passed straight to the view.
	 */
	private StringKey titleKey;
	private StringKey descriptionKey;
	private StringKey helpKey;

	protected EnterUrlForLinkProspectResearchPanelView view;

	protected EnterUrlForLinkProspectResearchPanelController(StringKey titleKey, StringKey descriptionKey, StringKey helpKey) {
		this.titleKey = titleKey;
		this.descriptionKey = descriptionKey;
		this.helpKey = helpKey;
	}

	@Override
	protected LocalizedPanel createView() {
		view = new EnterUrlForLinkProspectResearchPanelView(titleKey, descriptionKey, helpKey);

		// Both checks in the composite run on the URL field, each reporting with its own message
		// key decoded at class load.
		validators.addValidator(view.getWebsiteUrlTextField(),  new CompositValidation(
				new LocalizedNotEmptyValidation(new LinkAssistantStringKey(EMPTY_URL_MESSAGE_KEY)),
				new LocalizedOptionalProtocolUrlRegExValidation(new LinkAssistantStringKey(INCORRECT_URL_MESSAGE_KEY), true)));

		return view;
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {
		// The provider is looked up by interface type; the assert only acts when assertions are
		// enabled, otherwise a null provider fails on the next line.
		LinkProspectResearchProvider provider = (LinkProspectResearchProvider)getProvider(LinkProspectResearchProvider.class);
		assert provider != null;

		UrlLinkProspectSettings urlLinkProspectSettings = provider.getUrlLinkProspectSettings();

		// StringUtil.toString turns the stored URL, which the dialog starts as null, into text for
		// the field.
		view.getWebsiteUrlTextField().setText(StringUtil.toString(urlLinkProspectSettings.getUrl()));
		view.getUrlScopeComboBox().setSelectedItem(urlLinkProspectSettings.getUrlScope());
		UiUtil.requestFocus(view.getWebsiteUrlTextField());
	}

	@Override
	protected void collectData() {
		LinkProspectResearchProvider provider = (LinkProspectResearchProvider)getProvider(LinkProspectResearchProvider.class);
		assert provider != null;

		UrlLinkProspectSettings urlLinkProspectSettings = provider.getUrlLinkProspectSettings();
		// readUrl wraps MalformedURLException in a RuntimeException; since no setter has run yet,
		// unparseable text makes collectData throw before any setting changes.
		UnicodeURL url = readUrl();
		urlLinkProspectSettings.setUrl(url);
		UrlScope urlScope = (UrlScope) view.getUrlScopeComboBox().getSelectedItem();
		urlLinkProspectSettings.setUrlScope(urlScope);
		// The builder gets this controller together with the same url and scope just stored, so
		// the operation is built from the values the settings now hold.
		provider.setResearchOperationBuilder(new UrlResearchOperationBuilder(this, url, urlScope));
		provider.setExpertOptions(view.getExpertOptionsCheckBox().isSelected());
	}

	/**
	 * Maps each of the three handled UrlScope constants to its BlexMode; any other constant raises
	 * IllegalArgumentException whose message is the decoded prefix followed by the scope, and a
	 * null scope fails at the switch.
	 */
	private BlexMode toBlexMode(UrlScope urlScope) {
		switch (urlScope) {
			case DOMAIN:
				return BlexMode.EXACT_DOMAIN;
			case DOMAIN_WITH_SUBDOMAINS:
				return BlexMode.DOMAIN_WITH_SUBS;
			case EXACT_URL:
				return BlexMode.EXACT_URL;
			default:
				throw new IllegalArgumentException(UNSUPPORTED_SCOPE_MESSAGE + urlScope);
		}
	}

	private UnicodeURL readUrl()  {
		try {
			return UnicodeURLUtil.getURL(view.getWebsiteUrlTextField().getText());
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Static package-level entry that reaches the private mapping through the given controller
	 * instance.
	 */
	static BlexMode getBlexMode(EnterUrlForLinkProspectResearchPanelController controller, UrlScope urlScope) {
		return controller.toBlexMode(urlScope);
	}

	// Resource keys are stored XOR-encoded with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 111;
					break;
				case 1:
					mask = 86;
					break;
				case 2:
					mask = 2;
					break;
				case 3:
					mask = 102;
					break;
				default:
					mask = 65;
					break;
			}
			// The mask cycles every five positions, so position 6 reuses the case-1 mask of 86.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
