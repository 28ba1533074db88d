/*
 * Lets the user choose which kind of import to run and whether to use expert options. collectData
 * stores the choice on ImportWizardDialogController and, for ALREADY_LINKED, also an import
 * operation built from the current project; getNextController stores the type too and picks the
 * step for that type. The combo box listener gets this controller, and the static getView gives
 * classes in this package access to the private view.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportAlreadyLinkedOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.views.ImportSelectTypePanelView;

public class ImportSelectTypePanelController extends WizardPanelController {
   /** The kinds of import: by keywords, by link-exchange forms, a competitor's or the project's backlinks, a deep scan, harvested pages. */
   public enum ImportType {
      /**
       * getNextController and the summary step both look up these constants by ordinal, so their
       * order matters to those lookups.
       */
      FIND_PARTNERS, SEARCH_FORMS, COMPETITOR_BACKLINKS, ALREADY_LINKED, DEEP_SCAN_URL, HARVEST_URLS;

      public String getTypeDescription() {
         // The resource key is "importType." plus the constant name, e.g.
         // "importType.DEEP_SCAN_URL", so renaming a constant changes which string is looked up.
         return new ImportStringKey("importType." + name()).getString();
      }
   }

   private ImportSelectTypePanelView view;
   private static final String infoHeaderKey;

   protected void initController() {
   }

   protected LocalizedPanel createView() {
      this.view = new ImportSelectTypePanelView();
      // Built here because the view only exists once createView runs; the listener is handed this
      // controller rather than the view.
      this.view.getImportTypeComboBox().addActionListener(new ImportTypeChangeListener(this));
      return this.view;
   }

   protected void refreshData() {
      this.view.setInfoLabel();
   }

   protected void collectData() {
      // The selected item is cast straight to ImportType, so the combo box must hold only
      // ImportType values.
      ImportSelectTypePanelController.ImportType type = (ImportSelectTypePanelController.ImportType)this.view.getImportTypeComboBox().getSelectedItem();
      boolean expertMode = this.view.getExpertOptionsCheckBox().isSelected();
      ImportWizardDialogController importSettingsInfoProvider = this.getProvider(ImportWizardDialogController.class);
      importSettingsInfoProvider.setImportType(type);
      importSettingsInfoProvider.setExpertMode(expertMode);
      // Only ALREADY_LINKED gets its operation set in this step, built from the current project;
      // no operation is set here for the other types.
      if(type == ImportSelectTypePanelController.ImportType.ALREADY_LINKED) {
         ProjectInfoProvider projectInfoProvider = this.getProvider(ProjectInfoProvider.class);
         LinkAssistantProject project = (LinkAssistantProject)projectInfoProvider.getProject();
         importSettingsInfoProvider.setImportOperation(new ImportAlreadyLinkedOperation(project, this));
      }

   }

   public Class<? extends WizardPanelController> getNextController() {
      ImportSelectTypePanelController.ImportType type = (ImportSelectTypePanelController.ImportType)this.view.getImportTypeComboBox().getSelectedItem();
      // Stores the type at the moment the next step is picked, so the provider does not depend on
      // collectData having run first.
      this.getProvider(ImportWizardDialogController.class).setImportType(type);
      // Each mapped case picks one following step; case 4 alone also reads the expert checkbox,
      // going to backlink engine selection when it is checked and straight to the summary when it
      // is not. A case number outside 1–6 throws.
      switch(ImportTypeOrdinalMap.caseIndexes[type.ordinal()]) {
      case 1:
         return ImportEnterKeywordWizardPanelController.class;
      case 2:
         return ImportSearchFormsEnterKeywordWizardPanelController.class;
      case 3:
         return ImportEnterCompetitorPanelController.class;
      case 4:
         if(this.view.getExpertOptionsCheckBox().isSelected()) {
            return ImportSelectBacklinkSearchEnginesWizardPanelController.class;
         }

         return ImportSummaryWizardPanelController.class;
      case 5:
         return ImportSpiderSettingsPanelController.class;
      case 6:
         return ImportHarvestUrlsPanelController.class;
      default:
         throw new IllegalStateException();
      }
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(infoHeaderKey));
   }

   /**
    * Package-level access to the private view, for classes in this package that hold only the
    * controller.
    */
   static ImportSelectTypePanelView getView(ImportSelectTypePanelController controller) {
      return controller.view;
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      // each character is XOR-ed with a repeating five-value key
      while(index < length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 100;
            break;
         case 1:
            mask = 25;
            break;
         case 2:
            mask = 23;
            break;
         case 3:
            mask = 72;
            break;
         default:
            mask = 94;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      infoHeaderKey = (new String(chars)).intern();
   }
}
