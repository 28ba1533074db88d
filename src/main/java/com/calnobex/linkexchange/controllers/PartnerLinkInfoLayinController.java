/*
 * Adapts the shared link-info layin controller to a partner record. When the view is built it adds
 * validators to the domain and banner fields, and it reads link data from the partner that
 * PartnerInfoProvider supplies. validate checks that same partner's domain in a fixed order: it
 * rejects an empty domain, rejects a domain the project counts as its own, and asks the user
 * before reusing a domain on the trash list, removing it from that list if the user agrees. It
 * then calls validatePartner, which subclasses can override to add their own checks.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoLayinController;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.providers.SwitchAnchorTypeViewInfoPorvider;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayinView;
import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.application.modules.validation.LocalizedOptionalProtocolUrlRegExValidation;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.views.LayinView;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.CompositValidation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import javax.swing.JOptionPane;

public abstract class PartnerLinkInfoLayinController extends LinkInfoLayinController {

	/**
	 * Each entry is decoded once, during class initialization, and is later used by index as a
	 * string key for messages. Reordering the entries changes which message each check shows.
	 */
	private static final String[] KEYS = {
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("")
	};

	public PartnerLinkInfoLayinController() {
		// KEYS[0] becomes the localization key passed to the base controller.
		super(new PartnersStringKey(KEYS[0]));
	}

	// string constants are stored XOR-masked with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// The position modulo 5 picks the mask, so the key repeats every five characters. For
			// example, index 7 gives 7 % 5 = 2 and uses the third mask.
			switch (index % 5) {
			case 0:
				mask = 55;
				break;
			case 1:
				mask = 105;
				break;
			case 2:
				mask = 65;
				break;
			case 3:
				mask = 18;
				break;
			default:
				mask = 71;
				break;
			}
			// The XOR yields an int, so the cast is needed. Applying the same mask a second time
			// restores the original character.
			chars[index] = (char) (chars[index] ^ mask);
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}
	
	@Override
	protected LayinView createLayinView() {
		// The cast assumes the superclass builds a LinkInfoLayinView; any other type throws
		// ClassCastException here.
		LinkInfoLayinView result = (LinkInfoLayinView) super.createLayinView();

        // The domain field gets a composite validation made of a not-empty check and a URL pattern
        // check.
        validators.addValidator(result.getDomainTextField(),
				new CompositValidation(
				new LocalizedNotEmptyValidation(new PartnersStringKey(KEYS[7])),
				new LocalizedOptionalProtocolUrlRegExValidation(new CommonsStringKey(KEYS[5]), true)));
		
	    // Unlike the domain composite, the banner composite also receives this controller and the
	    // view itself.
	    validators.addValidator(result.getBannerTextField(),
				new BannerCompositValidation(this, new LocalizedNotEmptyValidation(
						new PartnersStringKey(KEYS[6])),
						new LocalizedOptionalProtocolUrlRegExValidation(
								new PartnersStringKey(KEYS[4]), true),
								result));
		
		return result;
	}

	/**
	 * Delegates the reshaping of the view for the chosen anchor type to the registered
	 * SwitchAnchorTypeViewInfoPorvider.
	 */
	protected void switchView(LinkInfoLayinView view, AnchorType type) {
		((SwitchAnchorTypeViewInfoPorvider) getProvider(SwitchAnchorTypeViewInfoPorvider.class)).switchView(view, type);
	}

	/**
	 * Returns null when the provider currently holds no partner, so callers must handle missing
	 * link info.
	 */
	protected LinkInfo getLinkInfo() {
		Partner partner = ((PartnerInfoProvider) getProvider(PartnerInfoProvider.class)).getPartner();
		
		return partner == null ? null : partner.getLinkInfo();
	}
	
	/**
	 * Declared final so subclasses cannot reorder or skip the domain checks. They extend
	 * validation only through validatePartner.
	 */
	final protected void validate() throws ValidationException {
		Partner partner = ((PartnerInfoProvider) getProvider(PartnerInfoProvider.class)).getPartner();
		UnicodeURL partnerDomainUnicodeURL = partner.getLinkInfo().getDomain();

		// An empty domain stops validation here, and the error is attached to the domain field.
		if (UnicodeURLUtil.isEmpty(partner.getLinkInfo().getDomain())) {
			throw new LocalizedValidationException(new CommonsStringKey(KEYS[2]), panelView.getDomainTextField());
		}

		// a partner domain may not be the project's own domain
		LinkAssistantProject linkAssistantProject = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();

		if(linkAssistantProject.isProjectDomain(partnerDomainUnicodeURL)) {
			// The error dialog is shown here, so the exception thrown next carries only the domain
			// field and no message key.
			MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new PartnersStringKey(KEYS[3])));
			throw new LocalizedValidationException(panelView.getDomainTextField());
		}
		
		// ask the user before reusing a domain from the project's trash list
		if (linkAssistantProject.isAlreadyInTrashList(partnerDomainUnicodeURL)) {
			int result = LocalizedOptionPane.showConfirmDialog(
					getWindowController().getWindowView(), 
					new BundleOptionPaneStringKeySet(new PartnersStringKey(KEYS[1])), 
					JOptionPane.YES_NO_OPTION);
			// NO_OPTION aborts validation and leaves the domain on the trash list. Any other
			// result removes the domain from that list and continues.
			if(result == JOptionPane.NO_OPTION) {
				throw new LocalizedValidationException(panelView.getDomainTextField());
			} else {
				linkAssistantProject.removeDomainFormBlackList(partnerDomainUnicodeURL);
			}
		}

		
		// Reached only after every domain check has passed.
		this.validatePartner(linkAssistantProject, partner);
		
	}

	
	/**
	 * Additional partner checks for subclasses; does nothing by default.
	 *
	 * @param linkAssistantProject
	 * @param partner
	 */
	protected void validatePartner(LinkAssistantProject linkAssistantProject,
			Partner partner)  throws LocalizedValidationException {
		
	}
	
}
