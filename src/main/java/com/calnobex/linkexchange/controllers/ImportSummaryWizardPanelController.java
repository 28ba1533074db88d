/*
 * Shows a summary of the chosen import before it runs. refreshData reads the import type and
 * settings from ImportSettingsInfoProvider, builds a message key with the builder for that type,
 * extends it with the type's description and hands it to the view, so createView must already have
 * run. Every message and parameter key name comes from the messageKeys table, filled once in the
 * static block, and each use reads a fixed index. The next step is
 * ImportProgressWizardPanelController.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.io.searchengine.spider.Spider.DontLimit;
import com.calnobex.commons.io.searchengine.spider.Spider.UpToNDeepLinksLimit;
import com.calnobex.commons.io.searchengine.spider.Spider.UpToNPagesLimit;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.ImportFindPartnersSettings;
import com.calnobex.linkexchange.data.ImportSettings;
import com.calnobex.linkexchange.data.ImportSpiderSettings;
import com.calnobex.linkexchange.data.ImportSpiderSettings.UpToNLinksLimit;
import com.calnobex.linkexchange.data.providers.ImportSettingsInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.views.ImportSummaryPanelView;

import java.util.List;

public class ImportSummaryWizardPanelController extends WizardPanelController {
   private ImportSummaryPanelView view;
   /**
    * Twelve entries filled by the static block; index 3 is the header key, 0 the default message,
    * 1 the separator between engine names, and the others message or parameter names for the
    * find-partners and spider summaries.
    */
   private static final String[] messageKeys;

   protected LocalizedPanel createView() {
      this.view = new ImportSummaryPanelView();
      return this.view;
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(messageKeys[3]));
   }

   public Class<? extends WizardPanelController> getNextController() {
      return ImportProgressWizardPanelController.class;
   }

   protected void initController() {
   }

   protected void refreshData() throws Exception {
      ImportSettingsInfoProvider provider = (ImportSettingsInfoProvider)this.getProvider(ImportSettingsInfoProvider.class);
      ImportSelectTypePanelController.ImportType type = provider.getImportType();
      ImportSettings settings = provider.getImportSettings();
      StringKey infoStringKey;
      // ImportSummaryTypeOrdinalMap turns the type's ordinal into a case number: case 1 uses the
      // plain default key, case 2 casts the settings to spider settings, and every other case
      // casts them to find-partners settings, so the settings object must be of the class that its
      // case expects or the cast fails.
      switch(ImportSummaryTypeOrdinalMap.caseIndexes[type.ordinal()]) {
      case 1:
         infoStringKey = this.createDefaultKey();
         break;
      case 2:
         infoStringKey = this.createSpiderLimitKey((ImportSpiderSettings)settings);
         break;
      default:
         infoStringKey = this.createFindPartnersKey((ImportFindPartnersSettings)settings);
      }

      // Whichever key was chosen gets one more fixed parameter, the type's description, under the
      // name in messageKeys[11].
      StringKey importInfoStringKey = infoStringKey.createExtension(new Fixed(messageKeys[11], type.getTypeDescription()));
      this.view.setInfoStringKey(importInfoStringKey);
   }

   private StringKey createFindPartnersKey(ImportFindPartnersSettings settings) {
      // Ends as the number of engine names written into sb, used below to compute how many are
      // left unnamed.
      int tailCount = 0;
      StringBuilder sb = new StringBuilder();
      List searchEngineTypes = settings.getSearchEngines();
      int engineCount = searchEngineTypes.size();
      if(engineCount > 0) {
         sb.append(((SearchEngineType)searchEngineTypes.get(0)).getName());
         tailCount = 1;

         // list at most three search engine names, the rest is shown as a count
         while(tailCount < 3 && tailCount < engineCount) {
            sb.append(messageKeys[1]);
            sb.append(((SearchEngineType)searchEngineTypes.get(tailCount)).getName());
            ++tailCount;
         }
      }

      // The second value is the count of engines not named. With five engines A to E, sb holds A,
      // B and C joined by messageKeys[1], tailCount is 3 and the count is 5 − 3 = 2; with one
      // engine the count is 0, and with none sb stays empty and the count is 0.
      return (new ImportStringKey(messageKeys[2])).createExtension(new SearchEnginesCountStorage(sb.toString(), settings.getSearchEngines().size() - tailCount, null));
   }

   private StringKey createDefaultKey() {
      return new ImportStringKey(messageKeys[0]);
   }

   private StringKey createSpiderLimitKey(ImportSpiderSettings settings) {
      // The limit's class decides the message key, and each limited variant also passes getLimit()
      // as a parameter under its own name.
      SpiderLimit limit = settings.getSpider().getLimit();
      StringKey key;
      if(limit instanceof DontLimit) {
         // An unlimited spider needs no number, so the key has no extension.
         key = new ImportStringKey(messageKeys[5]);
         return key;
      }

      if(limit instanceof UpToNDeepLinksLimit) {
         key = (new ImportStringKey(messageKeys[9])).createExtension(new Fixed(messageKeys[8], limit.getLimit()));
         return key;
      } else if(limit instanceof UpToNLinksLimit) {
         key = (new ImportStringKey(messageKeys[6])).createExtension(new Fixed(messageKeys[4], limit.getLimit()));
         return key;
      } else if(limit instanceof UpToNPagesLimit) {
         key = (new ImportStringKey(messageKeys[10])).createExtension(new Fixed(messageKeys[7], limit.getLimit()));
         return key;
      } else {
         // Any SpiderLimit class other than the four checked above ends here.
         throw new IllegalStateException();
      }
   }

   static {
      // Each entry is decoded into keys, and keys is only assigned to messageKeys after the loop,
      // so the final field is set once, with all twelve slots filled.
      String[] encodedKeys = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
      String[] keys = new String[12];

      for(int slot = 0; slot < keys.length; ++slot) {
         char[] chars = encodedKeys[slot].toCharArray();
         int length = chars.length;
         int index = 0;

         // each character is XOR-ed with a repeating five-value key
         do {
            // Same scheme as the header key elsewhere but with its own five masks; the mask index
            // restarts at 0 for each entry.
            int mask;
            switch(index % 5) {
            case 0:
               mask = 88;
               break;
            case 1:
               mask = 45;
               break;
            case 2:
               mask = 27;
               break;
            case 3:
               mask = 68;
               break;
            default:
               mask = 122;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
         } while(index < length);

         keys[slot] = (new String(chars)).intern();
      }

      messageKeys = keys;
   }
}
