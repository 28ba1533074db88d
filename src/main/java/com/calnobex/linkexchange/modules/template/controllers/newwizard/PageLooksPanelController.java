/*
 * Shows the page-appearance options of the template wizard and copies them between the shared
 * TemplateGeneratorSettings and the PagesLooksPanelView controls. createView must run first
 * because it builds pagesView. refreshData then fetches the settings object from the provider and
 * fills the checkboxes and spinner from it. collectData writes the controls back into that same
 * object, so it depends on refreshData having set settings. The per-page checkbox drives whether
 * the page spinner is enabled, both on a user click and after loading. The wizard moves on to
 * CutHtmlWizardPanelController.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateGeneratorSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.PagesLooksPanelView;

import java.awt.event.ActionEvent;

public class PageLooksPanelController extends WizardPanelController {
	
	/**
	 * Resource key for the wizard header title, computed once when the class loads.
	 */
	private static final String titleKey = decode("");

	/**
	 * Built in createView and read by every later method, so it is null until the view exists.
	 */
	private PagesLooksPanelView pagesView;
	/**
	 * The settings object returned by the provider in refreshData; collectData changes it in place
	 * instead of creating a new one.
	 */
	private TemplateGeneratorSettings settings;

	// Restores a string kept in encoded form
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with 43 ^ mask, and the mask cycles through seven values by
		// position, so positions 0, 7, 14 and so on share one key; because XOR undoes itself,
		// running the result through again gives back the input.
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 34;
				break;
			case 1:
				mask = 66;
				break;
			case 2:
				mask = 34;
				break;
			case 3:
				mask = 112;
				break;
			case 4:
				mask = 88;
				break;
			case 5:
				mask = 4;
				break;
			default:
				mask = 61;
				break;
			}
			chars[index] = (char) (chars[index] ^ (43 ^ mask));
		}
		return new String(chars).intern();
	}

	@Override
	public Class<CutHtmlWizardPanelController> getNextController() {
		return CutHtmlWizardPanelController.class;
	}

	@Override
	protected LocalizedPanel createView() {
		pagesView = new PagesLooksPanelView();
		// Keeps the spinner's enabled state in step with the checkbox whenever the user clicks it.
		pagesView.getPerPageCheckBox().addActionListener(new ErrorProofActionListener() {
			
			@Override
			public void actionPerformedProofed(final ActionEvent e) {
				pagesView.changePageSpinnerEnabled();
			}
		});
		return pagesView;
	}
	
	protected void initController() {  }

	@Override
	protected void refreshData() throws Exception {
		TemplateGeneratorSettingsInfoProvider provider = getProvider(TemplateGeneratorSettingsInfoProvider.class);
		// Paging counts as on when linksPerPage is anything other than -1, the value collectData
		// stores for no paging: 20 selects the box and sets the spinner to 20, while -1 clears the
		// box and leaves the spinner as it was.
		boolean isChecked = false;
		try {
			settings = provider.getTemplateGeneratorSettings();
			pagesView.getMakeSubmitFormCheckBox().setSelected(settings.isMakeSubmitForm());
			pagesView.getNumberCategoriesCheckBox().setSelected(settings.isNumberCategories());
			pagesView.getNumberPartnersCheckBox().setSelected(settings.isNumberPartners());
			pagesView.getNumberOfPartnersPerCategoryCheckBox().setSelected(settings.isShowNumberOfLinksPerCategory());
			pagesView.getShowPagePageRankCheckBox().setSelected(settings.isShowPageRank());
			pagesView.getHideEmptyCheckBox().setSelected(settings.isHideEmpty());
			isChecked = settings.getLinksPerPage() != -1;
		} catch (Exception e) {
			throw e;
		}
		try {
			pagesView.getPerPageCheckBox().setSelected(isChecked);
			if(isChecked) {
				pagesView.getPerPageSpinner().setValue(settings.getLinksPerPage());
			}
		} catch (Exception e) {
			throw e;
		}
		// Run after loading so the spinner's enabled state matches the loaded checkbox even
		// without a click.
		pagesView.changePageSpinnerEnabled();
		
		pagesView.getAddCaptchaCheckBox().setSelected(settings.isAddCaptcha());
	}

	@Override
	protected void collectData()  {
		settings.setMakeSubmitForm(pagesView.getMakeSubmitFormCheckBox().isSelected());
		settings.setNumberCategories(pagesView.getNumberCategoriesCheckBox().isSelected());
		settings.setNumberPartners(pagesView.getNumberPartnersCheckBox().isSelected());
		settings.setShowNumberOfLinksPerCategory(pagesView.getNumberOfPartnersPerCategoryCheckBox().isSelected());
		settings.setShowPageRank(pagesView.getShowPagePageRankCheckBox().isSelected());
		settings.setHideEmpty(pagesView.getHideEmptyCheckBox().isSelected());
		boolean isChecked = pagesView.getPerPageCheckBox().isSelected();
		// Previous/next links are turned on exactly when paging is on.
		settings.setShowPrevNext(isChecked);
		if(isChecked) {
			// The spinner's value must be an Integer, or this cast throws ClassCastException.
			settings.setLinksPerPage((Integer)pagesView.getPerPageSpinner().getValue());
		} else {
			// -1 marks no paging; refreshData reads it back as an unchecked box.
			settings.setLinksPerPage(-1);
		}
		// The page limit is set to 10 on every collect, whatever the controls show.
		settings.setLimitPages(10);

		settings.setAddCaptcha(pagesView.getAddCaptchaCheckBox().isSelected());
	}
	
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(titleKey));
	}
}
