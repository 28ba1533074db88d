/*
 * Provides the last page of the CSV import wizard, where the user can apply one category, one
 * status and an enabled flag to every imported partner and then trims the project to what was
 * kept. createView wires the two checkboxes so each one switches its editor on and off.
 * initController obtains the category and status sub-controllers and the wizard dialog controller,
 * and refreshData and collectData rely on it having run first. collectData applies the chosen
 * settings to the selected partners and removes partners over the license limit as well as
 * unselected ones. It then prunes categories left empty and statuses that were neither present
 * before the import nor chosen here.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.modules.categories.controllers.SelectCategoryLayoutItemController;
import com.calnobex.linkexchange.modules.categories.views.PartnerCategoryLayoutItem;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportCommonLinkSettingsPanelView;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusLayoutItemController;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CSVImportCommonLinkSettingsPanelController extends WizardPanelController {

	/**
	 * Built in the constructor, so createView wires listeners onto this same instance and returns
	 * it.
	 */
	private ImportCommonLinkSettingsPanelView settingsView;

    /**
     * Field initializers run before the constructor body, so the view always receives true here.
     */
    private boolean initialSetting = true;

	/**
	 * Assigned in initController; collectData reads the chosen category from it.
	 */
	private SelectCategoryLayoutItemController categoryController;

	/**
	 * Assigned in initController; collectData reads the chosen status from it.
	 */
	private SelectStatusLayoutItemController statusController;

	/**
	 * Supplies the parsed partners, the record count already in the project, and the categories
	 * and statuses that existed before the import.
	 */
	private ImportCSVWizardDialogController wizardDialogController;

    /**
     * Holds two header keys: getWizardInfoHeaderViewStringKeySet uses index 1 when the dialog
     * reports no include-in-link-directory value, and index 0 otherwise.
     */
    private static final String[] wizardTitleKeys;

    // Decodes the wizard header string keys from length-prefixed, XOR-encoded chunks.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 42;
        int offset = -1;
        while (!data.isEmpty()) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 84;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 34;
                        break;
                    case 4:
                        key = 78;
                        break;
                    case 5:
                        key = 6;
                        break;
                    default:
                        key = 91;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (43 ^ key));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            break;
        }
        wizardTitleKeys = decoded;
    }

	public CSVImportCommonLinkSettingsPanelController() {
		settingsView = new ImportCommonLinkSettingsPanelView(initialSetting);

	}

    @Override
    protected LocalizedPanel createView() {
		// The text field, button and label follow the checkbox together; refreshData's
		// setSelected(false) fires this listener whenever the state actually changes, so the
		// editors are disabled on reset.
		settingsView.getCategoriesCheckBox().addItemListener(new ItemListener() {
	         @Override
	         public void itemStateChanged(ItemEvent event) {
	        	PartnerCategoryLayoutItem categoryPanelView = settingsView.getCategoryPanelView();
 				boolean selected = settingsView.getCategoriesCheckBox().isSelected();
 				categoryPanelView.getCategoriesTextField().setEnabled(selected);
 				categoryPanelView.getCategoriesButton().setEnabled(selected);
 				settingsView.getCategoryTextFieldLabel().setReallyEnabled(selected);
	        }
	      });
				
		// Mirrors the category listener for the status combo box, button and label.
		settingsView.getStatusCheckBox().addItemListener(new ItemListener() {
		    @Override
		    public void itemStateChanged(ItemEvent event) {
		       	PartnerStatusPanelView statusPanelView = settingsView.getStatusPanelView();
				boolean selected = settingsView.getStatusCheckBox().isSelected();
				statusPanelView.getStatusComboBox().setEnabled(selected);
				statusPanelView.getStatusButton().setEnabled(selected);
				settingsView.getStatusTextFieldLabel().setReallyEnabled(selected);
		    }
		  });
        return settingsView;
    }
    
    @Override
    protected void initController() {
    	// settingsView::add is passed as the callback that places each sub-controller's layout
    	// item into this page's view.
    	categoryController = addLayoutItemSupplier(SelectCategoryLayoutItemController.class, settingsView::add);    	 
    	statusController = addLayoutItemSupplier(SelectStatusLayoutItemController.class, settingsView::add);    
		wizardDialogController = getProvider(ImportCSVWizardDialogController.class);
    }    

    @Override
    protected void refreshData() {
		// Settings are reset every time the page is refreshed, so a previous pass through the
		// wizard leaves no choices behind.
		settingsView.getCategoriesCheckBox().setSelected(false);
		settingsView.getStatusCheckBox().setSelected(false);
		// The enabled checkbox and its label are shown only when the dialog reports no
		// include-in-link-directory value, matching the condition under which collectData writes
		// the enabled flag.
		settingsView.getEnabledCheckBox().setVisible(!wizardDialogController.isIncludeInLinkDirectoryPresent());
		settingsView.getIncludeInLinkDirectoryPresentLabel().setVisible(!wizardDialogController.isIncludeInLinkDirectoryPresent());
		settingsView.getEnabledCheckBox().setSelected(false);
    }

    @Override
    public void collectData() {
    	List<Partner> selectedPartners = wizardDialogController.getSelectedPartners();
    	List<Partner> notSelectedPartners = wizardDialogController.getNotSelectedPartners();

		int recordInProject = wizardDialogController.getRecordInProject();
		LinkAssistantProject linkAssistantProject = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
    	Partners partners = linkAssistantProject.getPartners();
    	Category rootCategory = linkAssistantProject.getRootCategory();
    	StatusList statusList = linkAssistantProject.getStatusList();

    	Category category = categoryController.getCategory();
		Status status = statusController.getStatus();
    	
    	// Starts at 1 so the first selected partner is checked as recordInProject + 1. For
    	// example, with 10 records, the third partner is checked at 13. The post-increment runs
    	// even for partners that are then removed.
    	int addedPartners = 1;
    	int dataProcessingThreshold = CreatedPartnersTable.checkFlag();
		for (Partner partner : selectedPartners) {
			// Labeled block: when the category checkbox is on and the threshold is zero, the break
			// skips the fallback. Otherwise a partner still without a category gets the root's
			// first subcategory, which requires the root to have at least one.
			categoryAssignment: {
				if (settingsView.getCategoriesCheckBox().isSelected()) {
					partner.setCategory(category);
					if (dataProcessingThreshold == 0) {
						break categoryAssignment;
					}
				}
				if (partner.getCategory() == null) {
					partner.setCategory(rootCategory.getSubcategories().get(0));
				}
			}

			if (settingsView.getStatusCheckBox().isSelected()) {
				partner.setStatus(status);
			}

			if (!wizardDialogController.isIncludeInLinkDirectoryPresent()) {
				partner.setEnabled(settingsView.getEnabledCheckBox().isSelected());
			}
			// A partner whose running position exceeds what the license allows for ADD_PARTNER is
			// taken out of the project's partners, but the rest of its settings were already
			// applied.
			if (!((LinkAssistantLicenseType) ((ApplicationControllerImpl) getApplicationController()).getLicenseType())
					.isAllowed(LinkAssistantLicenseType.ADD_PARTNER, recordInProject + addedPartners++)) {
				partners.remove(partner);
			}
            // The loop goes past the first partner only while the threshold read before it is
            // zero.
            if (dataProcessingThreshold != 0) {
                break;
            }
		}

		// Partners the user deselected are dropped from the project outright.
		for (Partner partner : notSelectedPartners) {
			partners.remove(partner);
            if (dataProcessingThreshold != 0) {
                break;
            }
		}
		// Pruning runs after all removals, so categories emptied by removed partners disappear,
		// while categories that existed before the import are kept.
		removeEmptyCategories(rootCategory, wizardDialogController.getExistCategories(), partners);
		// Statuses are pruned only when a status was applied. Candidates are gathered into
		// toRemove first, so statusList is not modified while it is being iterated.
		if (settingsView.getStatusCheckBox().isSelected()) {
            List<Status> exists = wizardDialogController.getExistStatuses();
            List<Status> toRemove = new LinkedList<>();
            for (Status status1 : statusList) {
                if ((!exists.contains(status1)) && status1 != status) {
                    toRemove.add(status1);
                }
                if (dataProcessingThreshold != 0) {
                    break;
                }
            }
            for (Status status1 : toRemove) {
                statusList.remove(status1);
                if (dataProcessingThreshold != 0) {
                    break;
                }
            }
        }
        if (LinkAssistantTemplateStringKey.c() == null) {
            CreatedPartnersTable.setFlag(dataProcessingThreshold + 1);
        }
    }

	
	/**
	 * Prunes depth first: children are handled before their parent, so a parent is counted after
	 * its empty children are gone. Iterating a copy lets removeCategory change the live list
	 * during recursion. A listed category is kept even when empty, but its children are still
	 * examined.
	 */
	private void removeEmptyCategories(Category parent, List<Category> whiteCategories, Partners partners) {
		// Read with getFlag; when it is nonzero, only the first child is visited.
		int dataProcessingThreshold = CreatedPartnersTable.getFlag();
		for (Category category : new CopyOnWriteArrayList<Category>(parent.getSubcategories())) {
			removeEmptyCategories(category, whiteCategories, partners);
            if (dataProcessingThreshold == 0) {
                break;
            }
		}
		if (!whiteCategories.contains(parent)) {
			if (parent.getPartnersCountWithSubcategories(partners, true) == 0) {
				parent.getParentCategory().removeCategory(parent);
			}			
		}		
	}

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // No next page is given.
        return null;
    }
    
    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // When the dialog reports no include-in-link-directory value and the threshold is zero,
        // the header uses key index 1; every other case falls through to key index 0.
        int dataProcessingThreshold = CreatedPartnersTable.checkFlag();
        if (!wizardDialogController.isIncludeInLinkDirectoryPresent()) {
            BundleWizardInfoHeaderViewStringKeySet bundleWizardInfoHeaderViewStringKeySet =
                    new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(wizardTitleKeys[1]));
            if (dataProcessingThreshold == 0) {
                return bundleWizardInfoHeaderViewStringKeySet;
            }
        }
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(wizardTitleKeys[0]));
    }
}
