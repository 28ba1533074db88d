/*
 * Imports partner candidates from the backlinks of one competitor URL. The constructor passes the
 * wizard's LASearchEngineAcceptor up, which shapes the default search engine selection, and stores
 * the competitor. createQueries, called from the parent's doImport, turns the competitor into one
 * backlink query. The display-name key is built once in the static block.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.controllers.ImportSelectBacklinkSearchEnginesWizardPanelController;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSearchEngineTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.ArrayList;
import java.util.List;

public class ImportCompetitorOperation extends ImportFindPartnersOperation {
   private static final String stringKey;
   private UnicodeURL competitor;

   public ImportCompetitorOperation(LinkAssistantProject project, UnicodeURL competitor, ApplicationControllerProvider applicationControllerProvider, boolean export) {
      super(new ImportStringKey(stringKey), project, applicationControllerProvider, new ImportSelectBacklinkSearchEnginesWizardPanelController.LASearchEngineAcceptor(), export);
      this.competitor = competitor;
   }

   /**
    * Returns a new mutable list holding exactly one query: a backlink search for the stored
    * competitor URL.
    */
   protected List<ImportSearchEngineTask.ImportQuery> createQueries() {
      SearchEngineQuery.BackLink query = new SearchEngineQuery.BackLink(this.competitor);
      List<ImportSearchEngineTask.ImportQuery> queries = new ArrayList();
      queries.add(new ImportSearchEngineTask.ImportQuery(query));
      return queries;
   }

   public UnicodeURL getCompetitor() {
      return this.competitor;
   }

   static {
      // Decodes the obfuscated string key.
      char[] chars = "".toCharArray();
      int index = 0;

      // Each character is XORed with one of seven keys, picked by its position modulo 7 and
      // combined with 64. Applying the same key a second time restores the character.
      while (index < chars.length) {
         int key;
         switch(index % 7) {
         case 0:
            key = 25;
            break;
         case 1:
            key = 35;
            break;
         case 2:
            key = 45;
            break;
         case 3:
            key = 70;
            break;
         case 4:
            key = 44;
            break;
         case 5:
            key = 16;
            break;
         default:
            key = 33;
         }

         chars[index] = (char)(chars[index] ^ (64 ^ key));
         ++index;
      }

      // Interning lets the key share one instance with any equal interned string.
      stringKey = (new String(chars)).intern();
   }
}
