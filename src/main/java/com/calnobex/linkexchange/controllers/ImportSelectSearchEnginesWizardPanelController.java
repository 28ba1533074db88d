/*
 * Shows the search-engine selection step of an import wizard, hosting
 * ImportSelectSearchEnginesPanelController as its inner panel and serving as that panel's
 * UseSearchEngineListInfoProvider. The engine list and regional list are not held here:
 * refreshData looks up another UseSearchEngineListInfoProvider from the wizard, and both list
 * getters forward to it, so they depend on refreshData having run first. The acceptor is kept
 * locally, given at construction and replaceable through its setter. After this step the wizard
 * moves to ImportLimitSearchEnginePanelController.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.project.controllers.props.LinkAssistantUseSearchEnginesDialogController;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public abstract class ImportSelectSearchEnginesWizardPanelController extends ContainerWizardPanelController<ImportSelectSearchEnginesPanelController> implements UseSearchEngineListInfoProvider {
   /**
    * Returned unchanged by getSearchEngineAcceptor; set by the constructor and by
    * setSearchEngineAcceptor.
    */
   private SearchEngineAcceptor searchEngineAcceptor;
   /**
    * Null until refreshData runs, so the delegating list getters throw NullPointerException if
    * called earlier.
    */
   private UseSearchEngineListInfoProvider useSearchEngineListInfoProvider;
   private static final String infoHeaderKey;

   protected ImportSelectSearchEnginesWizardPanelController(SearchEngineAcceptor searchEngineAcceptor) {
      super(ImportSelectSearchEnginesPanelController.class);
      this.searchEngineAcceptor = searchEngineAcceptor;
   }

   protected void refreshData() {
      // Looked up again on every refresh rather than once at construction, so the getters always
      // forward to the provider current at the latest refresh.
      this.useSearchEngineListInfoProvider = (UseSearchEngineListInfoProvider)this.getProvider(UseSearchEngineListInfoProvider.class);
   }

   @Override
   public UseSearchEngineList getUseSearchEngineList() {
      // Forwards to the provider found in refreshData; this class adds no filtering of its own.
      return this.useSearchEngineListInfoProvider.getUseSearchEngineList();
   }

   @Override
   public RegionSearchEngineList getRegionSearchEngineList() {
      return this.useSearchEngineListInfoProvider.getRegionSearchEngineList();
   }

   @Override
   public SearchEngineAcceptor getSearchEngineAcceptor() {
      return this.searchEngineAcceptor;
   }

   public void setSearchEngineAcceptor(SearchEngineAcceptor searchEngineAcceptor) {
      this.searchEngineAcceptor = searchEngineAcceptor;
   }

   @Override
   public Class<LinkAssistantUseSearchEnginesDialogController> getSelectSEDialogClass() {
      return LinkAssistantUseSearchEnginesDialogController.class;
   }

   public Class<? extends WizardPanelController> getNextController() {
      return ImportLimitSearchEnginePanelController.class;
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(infoHeaderKey));
   }

   static {
      // The mask is chosen by index modulo 5, so index 5 reuses the mask of index 0, index 6 that
      // of index 1, and so on.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      // each character is XOR-ed with a repeating five-value key
      do {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 92;
            break;
         case 1:
            mask = 52;
            break;
         case 2:
            mask = 116;
            break;
         case 3:
            mask = 39;
            break;
         default:
            mask = 109;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      } while(index < length);

      // Interned, so equal keys share one String instance.
      infoHeaderKey = (new String(chars)).intern();
   }
}
