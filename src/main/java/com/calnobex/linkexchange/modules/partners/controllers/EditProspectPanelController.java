/*
 * Panel controller for editing a prospect partner. refreshData takes the partner from a
 * PartnerInfoProvider and binds its link info, contact, status, tags and notes to
 * ProspectPanelView fields. validate checks the website URL and parses it into the partner's link
 * info, and collectData writes back tags, anchor type, category and notes. The partner is looked
 * up through the provider on every call rather than stored. createView gives four buttons
 * listeners built with this controller, and the static access methods expose the status picker,
 * category picker and contact email search.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.bind.RecordBeanValueModel;
import com.calnobex.commons.application.modules.bind.URLStringBufferConverter;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.application.modules.validation.LocalizedOptionalProtocolUrlRegExValidation;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.bind.Converter;
import com.calnobex.commons.bind.ValueModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.CompositValidation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.ExcludedEmails;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.modules.categories.controllers.SelectCategoryDialogController;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.project.controllers.SelectContactInfoDialogController;
import com.calnobex.linkexchange.modules.project.data.providers.DomainFieldInfoProvider;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.tasks.FindContactInfoBacklinkOperation;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.PartnerContactInfoLayoutItem;
import com.calnobex.linkexchange.modules.prospects.views.ProspectPanelView;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusDialogController;

import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.calnobex.commons.mvc.controllers.DialogController;

public class EditProspectPanelController extends PanelController implements CategoryInfoProvider {
	/**
	 * Category shown in the view; set by refreshCategory or selectCategory and written to the
	 * partner only in collectData.
	 */
	protected Category category;
	/**
	 * Created in createView; later methods dereference it, so createView must run before
	 * refreshData, validate or collectData.
	 */
	private ProspectPanelView view;

	protected LocalizedPanel createView() {
		view = new ProspectPanelView();
		
		view.getPageInfoUpdateButton().addActionListener(new PageInfoUpdateListener(this));
		view.getStatusView().getStatusButton().addActionListener(new StatusButtonListener(this));
		view.getPartnerCategoryLayinView().getCategoriesButton().addActionListener(new CategoriesButtonListener(this));
		view.getPartnerContactLayinView().getGetContactInfoButton().addActionListener(new ContactInfoButtonListener(this));
		
		return view;
	}

	private void findContactEmails() {
		// When debugMode is set, the empty-domain and no-results checks below do not stop the
		// method, and each email loop stops after its first element.
		boolean debugMode = PartnersPanelController.debugMode;
		Partner partner = getPartner2();
		
		if (UnicodeURLUtil.isEmpty(partner.getLinkInfo().getDomain())) {
			DomainFieldInfoProvider domainProvider = getProvider(DomainFieldInfoProvider.class);
			domainProvider.showErrorDomain();
			
			if (!debugMode) 
				return;
		}
		
		ApplicationControllerImpl appController = (ApplicationControllerImpl) getApplicationController();
		LinkAssistantParameters parameters = (LinkAssistantParameters) appController.getParameters();
		ExcludedEmails excludedEmails = parameters.getExcludedEmails();
		IProxifiedConnectionSettings connectionSettings = appController.getConnectionSettings();
		
		SingleOperationDialogController operationDialog = createDialog(SingleOperationDialogController.class);
		
		// The search gets the proxy settings, human emulation settings and excluded email list
		// from the application, plus the partner; the last argument is false.
		FindContactInfoBacklinkOperation op = new FindContactInfoBacklinkOperation(this, connectionSettings, appController.getParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings(), excludedEmails.getList(), partner, false);
		
		operationDialog.show(op);
		
		// Emails are read only after show returns; null leaves the partner untouched, while an
		// empty set shows an error.
		Set emails = op.getEmails();
		
		if (emails == null)
			return;
		
		if (emails.isEmpty()) {
			MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new PartnersStringKey(stringTable[0])));
			if (!debugMode) 
				return;
		}
		
		// Keeps only addresses the partner does not already have. Example: existing {a} and found
		// {a, b, c} give newEmails {b, c}.
		Set newEmails = new HashSet();
		for (Iterator iterator = emails.iterator(); iterator.hasNext();) {
			String email = (String) iterator.next();
			if (!partner.getContactEmails().contains(email)) {
				newEmails.add(email);
			}
			if (debugMode) 
				break;
		}
			
		String selectedEmail = null;
		// With two or more new addresses the user picks one, and cancelling adds none of them.
		// With exactly one, no dialog appears. With none, the loop below does nothing and the
		// partner is unchanged.
		if (newEmails.size() > 1) {
			SelectContactInfoDialogController dlg = createDialog(SelectContactInfoDialogController.class);
			dlg.setEmails(newEmails);
			if (dlg.show() != DialogController.OK) {
				return;
			}
			selectedEmail = dlg.getSelectedEmail();
		}
		
		for(Iterator iterator = newEmails.iterator(); iterator.hasNext(); ) {
			String email = (String) iterator.next();
			partner.getContactEmails().add(email);
			// The primary address is set once, on the last iteration: the picked address if the
			// picker was shown, otherwise the single new one. HashSet order is unspecified, so
			// which element comes last is arbitrary.
			if (!iterator.hasNext()) {
				partner.setEmail(selectedEmail == null ? email : selectedEmail);
			}
			if (debugMode) 
				break;
		}
	}
	
	/**
	 * Fetches the partner from the provider on every call, so each method sees the provider's
	 * current partner.
	 */
	private Partner getPartner2() {
		PartnerInfoProvider provider = getProvider(PartnerInfoProvider.class);
		return provider.getPartner();
	}

	private void selectStatus() {
		SelectStatusDialogController selectDialog = createDialog(SelectStatusDialogController.class);
		if (selectDialog.show() == DialogController.OK) {
			Status status = (Status)selectDialog.getSelectedValue();
			// Only an OK result with a non-null Status changes the combo box, which bindStatus
			// bound to the partner's status model.
			if (status != null) {
				view.getStatusView().getStatusComboBox().setSelectedItem(status);
			}
		}
	}
	private void selectCategory() {
		SelectCategoryDialogController selectDialog = createDialog(SelectCategoryDialogController.class);
		if (selectDialog.show() == DialogController.OK) {
			Category cat = selectDialog.getCategory();
			if (cat != null) {
				view.getPartnerCategoryLayinView().getCategoriesTextField().setText(cat.getFullName());
				// Updates both the text field and the category field; the partner receives the
				// category only in collectData.
				category = cat; 
			}
		}
	}
	
	protected void initController() throws Exception {
	}

	protected void refreshData() throws Exception {
		// Exchange-related parts of the view are hidden before any field is bound.
		view.hideExchangedSettings();
		
		Partner partner = getPartner2();
		LinkInfo linkInfo = partner.getLinkInfo();
		Bindings.bind(view.getWebsiteField(), linkInfo, LinkInfo.PROPERTY_KEY_DOMAIN, (Converter) new URLStringBufferConverter());
		
		fillPageInfo(partner);
		
		bindContactInfo(partner);
		bindStatus();
		
		view.setTags(partner.getTags());
		
		Bindings.bind(view.getIncludeLinkToDirectory(), partner, Partner.PROPERTY_KEY_ENABLED);
		Bindings.bind(view.getLinkUrl(), partner, Partner.PROPERTY_KEY_FULL_PATH_PLACED_ON);
		
		view.setLinkType(linkInfo.getAnchorType());
		
		Bindings.bind(view.getAnchorTextAltTextField(), linkInfo, LinkInfo.PROPERTY_KEY_NAME);
		Bindings.bind(view.getLinkDescField(), linkInfo, LinkInfo.PROPERTY_KEY_DESCRIPTION);
		Bindings.bind(view.getImageUrlField(), linkInfo, LinkInfo.PROPERTY_KEY_BANNER, (Converter) new URLStringBufferConverter());
		
		view.getNotesField().setText(partner.getNotes());
		
		// Runs last and resets category from the partner, discarding any earlier pick from
		// selectCategory that collectData has not yet saved.
		refreshCategory();
	}

	private void fillPageInfo(Partner partner) {
		SearchEngineFactor factor = partner.getLinkinfoPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
		// The extra page info factor may be missing; then title and description are cleared below.
		PageInfo info = factor != null ? (PageInfo) factor.getFactorValue() : null;
		if (info != null) {
			view.getTitleField().setText(info.getTitle());
			view.getDescField().setText(info.getDescription());
			// Outside debug mode the filled values are kept; in debug mode execution falls through
			// and clears them.
			if (!PartnersPanelController.debugMode) {
				return;
			}
		}
		view.getTitleField().setText(null);
		view.getDescField().setText(null);
	}

	private void bindContactInfo(Partner partner) {
		PartnerContactInfoLayoutItem layinView = view.getPartnerContactLayinView();
		
		Bindings.bind(layinView.getContactNameTextField(), partner, Partner.PROPERTY_KEY_CONTACT_NAME);
		// The combo box lists the partner's contact emails, and its selection is bound to the
		// current email property.
		Bindings.bind(layinView.getContactEmailsComboBox(), partner.getContactEmails(), partner, Partner.PROPERTY_KEY_CURRENT_EMAIL);
	}

	private void bindStatus() {
		ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
		LinkAssistantProject project = (LinkAssistantProject) provider.getProject();
		StatusList statusList = project.getStatusList();
		
		ValueModel statusModel = getStatusModel();
		// A partner with no status is given the first status of the project list, which assumes
		// the list has at least one entry.
		if (statusModel.getValue() == null) {
			statusModel.setValue(statusList.get(0));
		}
		
		Bindings.bind(view.getStatusView().getStatusComboBox(), statusList, statusModel);
	}

	protected ValueModel<Status> getStatusModel() {
		Partner partner = getPartner2();
		// Returns a new RecordBeanValueModel over the partner's status property on each call;
		// bindStatus both seeds the default and binds through it.
		return (ValueModel) new RecordBeanValueModel(partner, Partner.PROPERTY_STATUS);
	}

	protected void refreshCategory() {
		category = getPartner2().getCategory();
		String categoryName = null;
		if ( category == null ) {
			ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
			LinkAssistantProject project = (LinkAssistantProject) provider.getProject();
			// Example: a partner with no category shows the root's first subcategory and keeps it
			// in category, so collectData later stores it on the partner. This assumes the root
			// has at least one subcategory.
			category = (Category) project.getRootCategory().getSubcategories().get(0);
			categoryName = category.getFullName();
		}
		else {
			categoryName = category.getFullName();
		}
		view.getPartnerCategoryLayinView()
				.getCategoriesTextField().setText(categoryName);
	}

	/**
	 * Validators are registered on the website and image URL fields. The website text is then
	 * parsed into a UnicodeURL and stored as the partner's domain, so a validate that succeeds has
	 * already changed the partner.
	 */
	protected void validate() throws ValidationException {
		validators.addValidator(view.getWebsiteField(), createWebsiteValidation());
		// The image URL check combines a not-empty rule with an optional-protocol URL rule, using
		// table entries 2 and 3 as message keys.
		validators.addValidator(view.getImageUrlField(), new ImageUrlValidation(this, 
				new LocalizedNotEmptyValidation(new PartnersStringKey(stringTable[2])),
				new LocalizedOptionalProtocolUrlRegExValidation(new PartnersStringKey(stringTable[3]), true)));
		
		Partner partner = getPartner2();
		try {
			partner.getLinkInfo().setDomain(new UnicodeURL(view.getWebsiteField().getText()));
		}
		catch(MalformedURLException e) {
			// A parse failure becomes a localized validation error attached to the website field.
			throw new LocalizedValidationException(new CommonsStringKey(stringTable[1]), view.getWebsiteField());
		}
	}

	private CompositValidation createWebsiteValidation() {
		// The website must be non-empty and match the optional-protocol URL pattern.
		return new CompositValidation(
				new LocalizedNotEmptyValidation(new PartnersStringKey(stringTable[7])),
				new LocalizedOptionalProtocolUrlRegExValidation(new CommonsStringKey(stringTable[4]), true));
	}
	
	public void showErrorDomain() {
		MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new CommonsStringKey(stringTable[9])));
		// After the localized error dialog, focus moves to the website field so the user can
		// correct it.
		UiUtil.requestFocus(view.getWebsiteField());
	}

	/**
	 * Tags from the view replace the partner's tags and are also added to the project tag list
	 * where missing, so new tags become known to the project.
	 */
	protected void collectData() {
		Partner partner = getPartner2();
		List tagsList = view.getTagsList();
		partner.setTags(tagsList);
		
		ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
		assert(provider != null);
		// If the provider is null and assertions are off, only the project tag merge is skipped.
		if (provider != null) {
			LinkAssistantProject project = (LinkAssistantProject) provider.getProject();
			project.getTagsList().addAllIfNotExists(tagsList);
		}
		
		partner.getLinkInfo().setAnchorType(view.getLinkType());
		// Stores the category held in the field, which refreshCategory may have defaulted to the
		// first root subcategory.
		partner.setCategory(category);
		partner.setNotes(view.getNotesField().getText());
	}

	@Override
	public Category getCategory() {
		return category;
	}

	/**
	 * These static package-level accessors let other classes in the package reach the private view
	 * and private actions of a given controller.
	 */
	static ProspectPanelView accessView(EditProspectPanelController controller) {
		return controller.view;
	}

	static CompositValidation accessWebsiteValidation(EditProspectPanelController controller) {
		return controller.createWebsiteValidation();
	}

	static Partner accessPartner(EditProspectPanelController controller) {
		return controller.getPartner2();
	}

	static void accessFillPageInfo(EditProspectPanelController controller, Partner partner) {
		controller.fillPageInfo(partner);
	}

	static void accessSelectStatus(EditProspectPanelController controller) {
		controller.selectStatus();
	}

	static void accessSelectCategory(EditProspectPanelController controller) {
		controller.selectCategory();
	}

	static void accessFindContactEmails(EditProspectPanelController controller) {
		controller.findContactEmails();
	}
	
	/**
	 * Filled once when the class initializes; entries are looked up by index for the string keys
	 * above.
	 */
	private static final String[] stringTable;
	
	// resource keys are stored XOR-encoded
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		int[] key = { 89, 3, 8, 82, 42 };
		stringTable = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				// Each character is XORed with key[pos % 5], cycling through the five key values
				// along the string, and the result is interned.
				chars[pos] = (char) (chars[pos] ^ key[pos % key.length]);
			}
			stringTable[index] = new String(chars).intern();
		}
	}
}
