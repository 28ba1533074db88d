/*
 * Embeds a browser page in the project tab and ties the page being viewed to the project's partner
 * list. Toolbar buttons and link popups wired in createViewPanel lead to the add/edit, harvest,
 * auto-complete and fetch actions, and each of these uses findPartner to match the current URL
 * against the partners. onSetUrlToolbarText and the partner-table listener keep the add/edit
 * button's label and enabled state in step with whether the URL's domain already has a partner.
 * refreshData registers that listener, which createViewPanel creates, on the project's partners
 * through binderHolder, and released unbinds it.
 */
package com.calnobex.linkexchange.modules.browser.controllers;

import com.calnobex.commons.application.controllers.BrowserPageController;
import com.calnobex.commons.application.controllers.DOMAnchorAdapter;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.linkinfo.controllers.AnchorInfoProvider;
import com.calnobex.commons.application.views.BrowserPageView;
import com.calnobex.commons.application.views.ExtendedBrowserPageToolbar;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.browser.gui.PartnerBrowserLinkPopup;
import com.calnobex.linkexchange.modules.browser.gui.PartnerBrowserTextFieldComponentPopup;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteForm;
import com.calnobex.linkexchange.modules.browser.views.PartnerBrowserPageToolbar;
import com.calnobex.linkexchange.modules.partners.controllers.EditPartnerDialogController;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectTabController;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Controller for browser tab
 *
 */
public class PartnerBrowserPageController extends BrowserPageController implements AnchorInfoProvider {

	private static final Logger log = LoggerFactory.getLogger(PartnerBrowserPageController.class);

	/**
	 * Filled by the static block below: index 0 is the message key for the trash-list confirmation
	 * in addOrEditPartner, and index 1 is the prefix of the malformed-URL log line in
	 * onAnchorSelected.
	 */
	private static final String[] STRINGS;

	private PartnerBrowserPageToolbar toolbar;
	private PartnerBrowserTextFieldComponentPopup textFieldPopup;
	private PartnerBrowserLinkPopup linkPopup;
	private TableModifiedListener tableListener;
	/**
	 * Set by fetchAnchorInfo to the form's anchor info; until a fetch returns one, the three
	 * getters below return null.
	 */
	private AutoCompleteForm.AnchorInfo anchorInfo;

	/**
	 * Holds the binders created by refreshData, so that released can undo them through
	 * Binder.unbind.
	 */
	private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	private ExtendedBrowserPageToolbar pageToolbar;

	// Decodes the string table: chunks of the encoded text, each XOR-ed with a rotating key
	static {
		String[] strings = new String[2];
		int index = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u0019';
		int offset = -1;
		// Each pass stores one chunk as the next entry, then reads the length of the following
		// chunk from the character after it; the loop stops once offset reaches the end of the
		// text.
		while (true) {
			offset++;
			char[] chars = (offset + chunkLength <= encoded.length() ? encoded.substring(offset, offset + chunkLength) : "").toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
					case 0:
						key = 74;
						break;
					case 1:
						key = 121;
						break;
					case 2:
						key = 66;
						break;
					case 3:
						key = 76;
						break;
					case 4:
						key = 42;
						break;
					case 5:
						key = 57;
						break;
					default:
						key = 14;
						break;
				}
				chars[j] = (char) (chars[j] ^ (58 ^ key));
			}
			strings[index++] = new String(chars).intern();
			if ((offset += chunkLength) >= encodedLength) {
				break;
			}
			chunkLength = encoded.charAt(offset);
		}
		STRINGS = strings;
	}

	public PartnerBrowserPageController() {
		super(true);
	}

	private Partners currentPartners() {
		return currentProject().getPartners();
	}

	private LinkAssistantProject currentProject() {
		return (LinkAssistantProject)getNotNullProvider(ProjectInfoProvider.class).getProject();
	}

	private PartnersPanelController partnersPanel() {
		return getNotNullProvider(LinkAssistantProjectTabController.class).getPartnersPanelController();
	}

	public String getWebsite() {
		return anchorInfo == null ? null : anchorInfo.getWebsite();
	}

	public String getAnchorText() {
		return anchorInfo == null ? null : anchorInfo.getAnchor();
	}

	public String getDescription() {
		return anchorInfo == null ? null : anchorInfo.getDescription();
	}

	@Override
	protected BrowserPageView createViewPanel() {
		BrowserPageView view = super.createViewPanel();
		pageToolbar = view.getPageToolbarView();
		toolbar = new PartnerBrowserPageToolbar();
		pageToolbar.addAdditionalToolbar(toolbar);

		// All four buttons start disabled: onLoadingEnding enables auto-complete and fetch once
		// the loaded page has the matching form, and updateButtons enables the other two once a
		// usable URL is shown.
		toolbar.getAddEditLinkButton().setEnabled(false);
		toolbar.getAddAllURLsToProject().setEnabled(false);
		toolbar.getAutoCompleteButton().setEnabled(false);
		toolbar.getFetchButton().setEnabled(false);

		toolbar.getAutoCompleteButton().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				runAutoComplete();
			}
		});
		
		toolbar.getAddAllURLsToProject().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				openHarvestWizard();
			}
		});

		toolbar.getFetchButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent e) {
				fetchAnchorInfo();
			}
		});

		toolbar.getAddEditLinkButton().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addOrEditPartner(getURL());
			}
		});

		this.textFieldPopup = new PartnerBrowserTextFieldComponentPopup(view.getBrowserTextFieldComponentPopup());

		this.linkPopup = new PartnerBrowserLinkPopup(view.getBrowserLinkPopup());
		// The add and edit menu items share this one listener because addOrEditPartner decides
		// between adding and editing; an anchor whose URL cannot be parsed is ignored.
		ErrorProofActionListener partnerAction = new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				UnicodeURL url;
				try {
					url = new UnicodeURL(PartnerBrowserPageController.this.linkPopup.getAnchor().getUrl());
					addOrEditPartner(url);
				} catch (MalformedURLException ignored) {
				}
			}
		};
		linkPopup.getAddLinkPartnerMenuItem().addActionListener(partnerAction);
		linkPopup.getEditLinkPartnerMenuItem().addActionListener(partnerAction);

		// Created here but only registered on a partner table by refreshData, so refreshData must
		// not run before this method.
		this.tableListener = new TableChangeListener();

		return view;
	}

	@Override
	protected void onLoadingEnding() {
		// With no browser there is no page to inspect, so even the base handling is skipped.
		if(getBrowser() == null) {
			return;
		}

		super.onLoadingEnding();
		
		// The forms are looked up now and only the resulting flags are passed to invokeLater,
		// which applies them to the buttons on the Swing event thread.
		final boolean isAutoCompleteFormLoaded = (AutoCompleteForm.getAutoCompleteForm(getBrowser()) != null);
		final boolean isAnchorInfoCompleteFormLoaded = (AutoCompleteForm.getAnchorInfoCompleteForm(getBrowser()) != null);
		SwingUtilities.invokeLater(() -> {
			toolbar.getAutoCompleteButton().setEnabled(isAutoCompleteFormLoaded);
			toolbar.getFetchButton().setEnabled(isAnchorInfoCompleteFormLoaded);
		});
	}

	@Override
	protected void onAnchorSelected(final DOMAnchorAdapter assoc) {
		linkPopup.setAnchor(assoc);
		try {
			final UnicodeURL url = new UnicodeURL(assoc.getUrl());
			// The popup gets two flags: whether some partner matches the link, and whether the
			// link points into the project's own domain.
			linkPopup.setMenuItemsEnabled(findPartner(url) != null, currentProject().isProjectDomain(url));
		} catch (MalformedURLException e) {
			log.error(STRINGS[1] + assoc.getUrl());
			// When the link cannot be parsed as a URL, both flags are passed as true.
			linkPopup.setMenuItemsEnabled(true, true);
		}
	}

	
	/**
	 * Examples: an empty URL, or one in the project's domain, gives a disabled button labeled Add;
	 * a foreign URL with a matching partner gives an enabled Edit; a foreign URL without one gives
	 * an enabled Add. The harvest button only needs a non-empty URL, so it stays enabled on
	 * project-domain pages.
	 */
	private void updateButtons(final UnicodeURL url) {
		boolean enable = !UnicodeURLUtil.isEmpty(url) && !currentProject().isProjectDomain(url);
		final StringKey levelStringKey = enable ? ((findPartner(url) == null) ? PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_ADD : PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_EDIT) : PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_ADD;
		toolbar.getAddEditLinkButton().setKey(levelStringKey);
		toolbar.getAddEditLinkButton().setEnabled(enable);
		toolbar.getAddAllURLsToProject().setEnabled(!UnicodeURLUtil.isEmpty(url));		
	}

	/**
	 * An existing partner is edited and its stored domain is checked against the trash list; for a
	 * new partner the URL's home page is checked, but the full URL is what gets added. If the
	 * domain is in the trash list, only a Yes answer continues, and the domain is removed from the
	 * list before the partner dialog opens.
	 */
	private void addOrEditPartner(UnicodeURL url) {
		if(UnicodeURLUtil.isEmpty(url)) {
			return;
		}
		
		Partner partner = findPartner(url);
		boolean isAdd = false;
		UnicodeURL domain;
		if (partner == null) {
			isAdd = true;
			domain = UnicodeURLUtil.getHomePage(url);
		} else {
			domain = partner.getLinkInfo().getDomain();
		}
		if(currentProject().isAlreadyInTrashList(domain)) {
			if(LocalizedOptionPane.showConfirmDialog(getContainer(),
					new BundleOptionPaneStringKeySet(
							new PartnersStringKey(STRINGS[0])), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			} else {
				currentProject().removeDomainFormBlackList(domain);
			}
		}
		
		PartnersPanelController controller = partnersPanel();
		if(isAdd) {
			controller.addPartner(Collections.singletonList(url));
		} else {
			controller.editPartner(partner);
		}
	}

	/**
	 * Returns the first partner, in list order, whose domain matches the URL under the project's
	 * ignore-www setting, or null when none does.
	 */
	private Partner findPartner(UnicodeURL url) {
		return currentPartners().getList().stream()
				.filter(p -> p.isPartnerDomain(url, currentProject().isIgnoreWww()))
				.findFirst().orElse(null);
	}


	private void openHarvestWizard() {
		UnicodeURL url = getURL();
		// Needs a non-empty URL, a partners panel that still allows new partners, and loaded page
		// content; if any is missing, nothing happens.
		if(!UnicodeURLUtil.isEmpty(url) && partnersPanel().isNewPartnerAllowed() && getCurrentDocumentContent() != null) {
			HarvestWizardDialogController dialogController = createDialog(HarvestWizardDialogController.class);
			dialogController.setPage(getCurrentDocumentContent());
			dialogController.setSourceUrl(url);
			dialogController.show();
		}
	}
	
	private void runAutoComplete() {
		AutoCompleteForm autoCompleteForm = AutoCompleteForm.getAutoCompleteForm(getBrowser());
		LinkAssistantProject project = currentProject();
		if (autoCompleteForm != null) { 
			// When the form needs a password and none is stored, the password dialog is shown
			// first; autoComplete is called afterwards in either case, with a null partner if the
			// URL matches none.
			if (autoCompleteForm.getFormDescription().isPasswordRequired() && StringUtil.isEmpty(project.getAutoCompleteSettings().getPassword())) {
				createDialog(EnterAutoCompletePasswordDialogController.class).show();
			}
			autoCompleteForm.autoComplete(project, findPartner(getURL()));
		}
	}

	private void fetchAnchorInfo() {
		AutoCompleteForm autoCompleteForm = AutoCompleteForm.getAnchorInfoCompleteForm(getBrowser());
		if(autoCompleteForm == null) {
			return;
		}

		// anchorInfo is replaced even if a later step returns early, so the getters reflect the
		// last fetch.
		anchorInfo = autoCompleteForm.getAnchorInfo();
		if(anchorInfo == null) {
			return;
		}

		Partner partner = findPartner(getURL());
		// A partner matching the current page goes straight to the edit dialog, without the
		// trash-list check; otherwise the website read from the form goes through
		// addOrEditPartner, and a website that cannot be parsed is ignored.
		if(partner != null) {
			EditPartnerDialogController controller = createDialog(EditPartnerDialogController.class);
			controller.setPartner(partner);
			controller.show();
		} else {
			try {
				addOrEditPartner(new UnicodeURL(anchorInfo.getWebsite()));
			} catch (MalformedURLException ignored) {
			}
		}
	}

	/**
	 * Called by the tab controller when a tab is activated without reload; each call focuses the
	 * URL field and creates a new binder that registers tableListener on the project's partners.
	 */
	protected void refreshData() {
		LinkAssistantProject project = currentProject();
		if(project != null) {
			UiUtil.requestFocus(pageToolbar.getBrowserURL());
			new PartnersBinder(project.getPartners());
		}
	}

	@Override
	protected void onTextComponentSelected(BrowserPageController.HTMLTextComponent inputAdapter) {
		Partner partner = findPartner(getURL());
		// partner is null when the current URL matches no partner.
		textFieldPopup.setComponent(currentProject(), partner, inputAdapter);
	}

	@Override
	protected void onSetUrlToolbarText(String text) {
		super.onSetUrlToolbarText(text);
		try {
			// about:blank counts as no URL, which disables both URL buttons; text that cannot be
			// parsed is logged and the buttons keep their previous state.
			updateButtons(ABOUT_BLANK.equals(text) ? null : new UnicodeURL(text));
		} catch (MalformedURLException ex) {
			log.error("", ex);
		}
	}

	@Override
	protected void released() {
		// The partner-table listener is detached before the base class releases the page.
		Binder.unbind(binderHolder);
		
		super.released();
	}
	
	/**
	 * Registers tableListener on the given partners when constructed and removes it in unbind,
	 * with binderHolder deciding when unbind runs.
	 */
	private class PartnersBinder extends Binder {
		private Partners partners;

		private PartnersBinder(Partners partners) {
			super(binderHolder);
			
			this.partners = partners;

			partners.addTableModifiedListener(tableListener);
		}

		@Override
		protected void unbind() {
			partners.removeTableModifiedListener(tableListener);
		}
	}
	
	/**
	 * Refreshes the buttons only when a record is created or deleted; exchanged and modified
	 * records leave them as they are.
	 */
	private class TableChangeListener implements TableModifiedListener {
		@Override
		public void recordCreated(RecordCreatedEvent<?, ?> e) {
			updateButtons(getURL());
		}

		@Override
		public void recordsExchanged(RecordsExchangedEvent<?, ?> e) {

		}

		@Override
		public void recordModified(RecordModifiedEvent<?, ?> e) {

		}

		@Override
		public void recordDeleted(RecordDeletedEvent<?, ?> e) {
			updateButtons(getURL());
		}
	}
	
}
