/*
 * Runs a wizard panel that has no next panel and applies shared settings to the partners of an
 * import. The user decides whether every accepted partner gets a chosen category and status, and
 * whether it is enabled. createView links each override check box to its editor, and
 * initController adds the category and status selectors to the view. refreshData loads the shared
 * ImportOperation from ImportInfoProvider and must run before collectData, which reads it.
 * collectData moves accepted partners into the project, may add partners to the excluded domains,
 * and removes partners from the operation's list.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.ExcludedPartnersDomains;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.categories.controllers.SelectCategoryLayoutItemController;
import com.calnobex.linkexchange.modules.categories.views.PartnerCategoryLayoutItem;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportCommonLinkSettingsPanelView;
import com.calnobex.linkexchange.modules.status.controllers.SelectStatusLayoutItemController;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;

import java.util.List;

public class ImportCommonLinkSettingsPanelController extends WizardPanelController {
   private ImportCommonLinkSettingsPanelView view;
   /**
    * Set by refreshData and read by collectData, so it stays null until a refresh has run.
    */
   private ImportOperation importOperation;
   /**
    * Created in initController; collectData reads the chosen category from it.
    */
   private SelectCategoryLayoutItemController categoryController;
   /**
    * Created in initController; collectData reads the chosen status from it.
    */
   private SelectStatusLayoutItemController statusController;
   /**
    * Assigned once by the static initializer and passed to the header key set.
    */
   private static final String headerStringKey;

   // Decodes the obfuscated header string key
   static {
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 37;
               break;
            case 1:
               mask = 62;
               break;
            case 2:
               mask = 85;
               break;
            case 3:
               mask = 70;
               break;
            case 4:
               mask = 21;
               break;
            case 5:
               mask = 100;
               break;
            default:
               mask = 13;
               break;
         }
         chars[index] = (char) (chars[index] ^ (27 ^ mask));
         index++;
      }
      headerStringKey = new String(chars).intern();
   }
   
   public ImportCommonLinkSettingsPanelController() {
      this(false);
   }
   
   /**
    * The view is built here rather than in createView, so createView only adds listeners to an
    * existing view; expertMode goes only to the view constructor.
    */
   ImportCommonLinkSettingsPanelController(boolean expertMode) {
      this.view = new ImportCommonLinkSettingsPanelView(expertMode);
   }

   protected LocalizedPanel createView() {
      // Each check box turns its editors and their label on or off together, so the label always
      // matches whether the editors can be used.
      this.view.getCategoriesCheckBox().addItemListener((e) -> {
         PartnerCategoryLayoutItem categoryPanelView = this.view.getCategoryPanelView();
         boolean enabled = this.view.getCategoriesCheckBox().isSelected();
         categoryPanelView.getCategoriesTextField().setEnabled(enabled);
         categoryPanelView.getCategoriesButton().setEnabled(enabled);
         this.view.getCategoryTextFieldLabel().setReallyEnabled(enabled);
      });
      this.view.getStatusCheckBox().addItemListener((e) -> {
         PartnerStatusPanelView statusPanelView = this.view.getStatusPanelView();
         boolean enabled = this.view.getStatusCheckBox().isSelected();
         statusPanelView.getStatusComboBox().setEnabled(enabled);
         statusPanelView.getStatusButton().setEnabled(enabled);
         this.view.getStatusTextFieldLabel().setReallyEnabled(enabled);
      });
      return this.view;
   }

   protected void initController() {
      // addLayoutItemSupplier returns the selector controller, and the callback places that
      // selector's component into this panel's view.
      this.categoryController = (SelectCategoryLayoutItemController) this.addLayoutItemSupplier(SelectCategoryLayoutItemController.class, (s) -> {
         this.view.add(s);
      });
      this.statusController = (SelectStatusLayoutItemController) this.addLayoutItemSupplier(SelectStatusLayoutItemController.class, (s) -> {
         this.view.add(s);
      });
   }

   protected void refreshData() {
      this.importOperation = this.getProvider(ImportInfoProvider.class).getImportOperation();
      // One flag sets both override check boxes. setSelected fires the listeners from createView
      // only when the state changes, and those listeners update the editors.
      boolean overrideCategoryAndStatuses = this.importOperation.isOverrideCategoryAndStatuses();
      this.view.getCategoriesCheckBox().setSelected(overrideCategoryAndStatuses);
      this.view.getStatusCheckBox().setSelected(overrideCategoryAndStatuses);
      this.view.getEnabledCheckBox().setSelected(this.importOperation.isIncludePartnersToLinkDir());
   }

   public void collectData() {
      Partners partners = this.importOperation.getPartners();
      List acceptedPartners = this.importOperation.getAcceptedPartners();
      // Read once, so every branch below uses the same mode.
      boolean validationRequired = ImportWizardDialogController.isValidationRequired();
      LinkAssistantProject project = (LinkAssistantProject) this.getProvider(ProjectInfoProvider.class).getProject();
      Partners projectPartners = project.getPartners();
      ExcludedPartnersDomains excludedPartnersDomains = project.getExcludedPartnersDomains();
      Category category = this.categoryController.getCategory();
      Status status = this.statusController.getStatus();
      List selectedLinkInfos = this.importOperation.getSelectedLinkInfos();
      // With no selection in the operation, the project's whole link info list is used.
      if(selectedLinkInfos == null) {
         selectedLinkInfos = project.getLinkInfoList().getList();
      }

      for(Object item : partners.getList()) {
         Partner partner = (Partner) item;
         handled: {
            if(acceptedPartners.contains(partner)) {
               // The guard means an empty list is never indexed. Otherwise each accepted partner
               // gets the entry at the index MathUtil.random returns for the list size.
               if(!selectedLinkInfos.isEmpty()) {
                  partner.setAssignedLinkInfo((LinkInfo)selectedLinkInfos.get(MathUtil.random(selectedLinkInfos.size())));
               }

               // With the override on, the partner takes the chosen category, and the operation's
               // setCategory runs only outside validation mode. With it off, setCategory always
               // runs.
               if(this.view.getCategoriesCheckBox().isSelected()) {
                  partner.setCategory(category);
                  if(!validationRequired) {
                     this.importOperation.setCategory(partner);
                  }
               } else {
                  this.importOperation.setCategory(partner);
               }

               // Same pattern as the category: the chosen status applies only when the box is
               // ticked, and setStatus is skipped only for overridden partners in validation mode.
               if(this.view.getStatusCheckBox().isSelected()) {
                  partner.setStatus(status);
                  if(!validationRequired) {
                     this.importOperation.setStatus(partner);
                  }
               } else {
                  this.importOperation.setStatus(partner);
               }

               // An accepted partner is enabled according to the check box and then added to the
               // project's partner list.
               partner.setEnabled(this.view.getEnabledCheckBox().isSelected());
               projectPartners.add(partner);
               // Breaking out of the labeled block in validation mode skips the excluded-domains
               // step for accepted partners. In that mode, only partners that were not accepted
               // can be added there.
               if(validationRequired) {
                  break handled;
               }
            }

            if(this.importOperation.isAddToExcludedPartners()) {
               excludedPartnersDomains.add(partner);
            }
         }

         // Outside validation mode, the loop stops after the first partner.
         if(!validationRequired) {
            break;
         }
      }

      // Partners are removed from the front through getPartner(0). Outside validation mode, only
      // one is removed.
      while(!partners.isEmpty()) {
         partners.remove(partners.getPartner(0));
         if(!validationRequired) {
            break;
         }
      }

   }

   /**
    * Returning null names no following panel.
    */
   public Class<? extends WizardPanelController> getNextController() {
      return null;
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      // The header text is looked up through an ImportStringKey built from headerStringKey.
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerStringKey));
   }
}
