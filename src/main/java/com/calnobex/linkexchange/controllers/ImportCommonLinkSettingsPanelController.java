/*
 * Final import step, which applies category, status, enabled flag and a link info to the accepted
 * imported partners and moves them into the current project. refreshData loads the import settings
 * and sets the check boxes from them. initController creates the category and status
 * sub-controllers, whose picks are used only when the matching check box is ticked. collectData
 * walks every imported partner, configures accepted ones and adds them to the current project, may
 * add the rest to the project's excluded domains, and then empties the imported container. No step
 * follows this one.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.ExcludedPartnersDomains;
import com.calnobex.linkexchange.data.ImportSettings;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.providers.ImportSettingsInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.views.ImportCommonLinkSettingsPanelView;

import java.util.List;

public class ImportCommonLinkSettingsPanelController extends WizardPanelController
{
  private ImportCommonLinkSettingsPanelView view;
  private ImportSettings settings;
  private SelectCategoryLayinController categoryController;
  private SelectStatusLayinController statusController;
  /**
   * Passed to the view to choose its layout; only the protected constructor can set it to true.
   */
  private boolean advancedMode = false;
  
  protected ImportCommonLinkSettingsPanelController(boolean advancedMode)
  {
    this.advancedMode = advancedMode;
  }
  
  public ImportCommonLinkSettingsPanelController()
  {
  }
  
  protected LocalizedPanel createView()
  {
    this.view = new ImportCommonLinkSettingsPanelView(this.advancedMode);
    this.view.getCategoriesCheckBox().addItemListener(new CategoriesCheckListener(this));
    this.view.getStatusCheckBox().addItemListener(new StatusCheckListener(this));
    return this.view;
  }
  
  protected void initController()
  {
    // Both sub-controllers must exist before collectData reads their selected category and status.
    this.categoryController = ((SelectCategoryLayinController)createSubController(SelectCategoryLayinController.class, new CategoryControllerCreator(this)));
    this.statusController = ((SelectStatusLayinController)createSubController(SelectStatusLayinController.class, new StatusControllerCreator(this)));
  }
  
  protected void refreshData()
  {
    this.settings = ((ImportSettingsInfoProvider)getProvider(ImportSettingsInfoProvider.class)).getImportSettings();
    // Both override boxes start from one setting, so they begin ticked or unticked together.
    boolean isOverrideCommonSettings = this.settings.isOverrideCategoryAndStatuses();
    this.view.getCategoriesCheckBox().setSelected(isOverrideCommonSettings);
    this.view.getStatusCheckBox().setSelected(isOverrideCommonSettings);
    this.view.getEnabledCheckBox().setSelected(this.settings.isIncludePartnersToLinkDir());
  }
  
  public void collectData()
  {
    boolean newChecks = PartnersPanelController.debugMode;
    Partners partnersContainer = this.settings.getPartners();
    List<Partner> selectedPartners = this.settings.getAcceptedPartners();
    
    LinkAssistantProject currentProject = (LinkAssistantProject)((ProjectInfoProvider)getProvider(ProjectInfoProvider.class)).getProject();
    Partners currentProjectPartners = currentProject.getPartners();
    ExcludedPartnersDomains excludedPartnersDomains = currentProject.getExcludedPartnersDomains();
    
    Category selectedCategory = this.categoryController.getCategory();
    Status selectedStatus = this.statusController.getStatus();
    
    List<LinkInfo> selectedLinkInfos = this.settings.getSelectedLinkInfos();
    // Without an explicit link info selection, every link info of the current project is a
    // candidate.
    if (selectedLinkInfos == null) {
      selectedLinkInfos = currentProject.getLinkInfoList().getList();
    }
    
    for (Partner partner : (List<Partner>) (List) partnersContainer.getList()) {
      if (selectedPartners.contains(partner)) {
        // With an empty candidate list no link info is assigned, and the partner keeps whatever it
        // had.
        if (!selectedLinkInfos.isEmpty()) {
          // The index is drawn separately for each partner, so several partners can get the same
          // link info.
          LinkInfo linkInfo = (LinkInfo)selectedLinkInfos.get(MathUtil.random(selectedLinkInfos.size()));
          partner.setAssignedLinkInfo(linkInfo);
        }
        // Ticked boxes apply the category chosen in the sub-controller; otherwise the category is
        // left to the settings' setCategory for this partner, and status works the same way below.
        if (this.view.getCategoriesCheckBox().isSelected()) {
          partner.setCategory(selectedCategory);
          if (newChecks) this.settings.setCategory(partner);
        } else {
          this.settings.setCategory(partner);
        }
        if (this.view.getStatusCheckBox().isSelected()) {
          partner.setStatus(selectedStatus);
          if (newChecks) this.settings.setStatus(partner);
        } else {
          this.settings.setStatus(partner);
        }
        // The enabled flag is copied from the check box to each accepted partner.
        partner.setEnabled(this.view.getEnabledCheckBox().isSelected());
        currentProjectPartners.add(partner);
        // Accepted partners are never added to the excluded domains
        if (!newChecks) {
          continue;
        }
      }
      // Partners that were not accepted go to the excluded domains only when the settings ask for
      // it.
      if (this.settings.isAddToExcludedPartners()) {
        excludedPartnersDomains.add(partner);
      }
      if (newChecks) {
        break;
      }
    }
    // Empties the imported container by removing the first partner until none remain; partners
    // already added to the current project stay there.
    while (!partnersContainer.isEmpty()) {
      partnersContainer.remove(partnersContainer.getPartner(0));
      if (newChecks) {
        break;
      }
    }
  }
  
  public Class<? extends WizardPanelController> getNextController()
  {
    // A null next controller makes this the wizard's last step.
    return null;
  }
  
  /**
   * Header title key, built in the static block below.
   */
  private static final String titleKey;

  // Decodes the obfuscated string constant.
  static {
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 88;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 12;
          break;
        case 3:
          key = 39;
          break;
        default:
          key = 109;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    titleKey = new String(chars).intern();
  }
  
  protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet()
  {
    return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(titleKey));
  }
  
  /**
   * Static accessor that the check box listeners use to reach the private view.
   */
  static ImportCommonLinkSettingsPanelView getView(ImportCommonLinkSettingsPanelController c)
  {
    return c.view;
  }
}
