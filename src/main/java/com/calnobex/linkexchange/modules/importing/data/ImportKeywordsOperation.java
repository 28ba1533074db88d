/*
 * Finds partners by searching engines for a collection of keywords. The parent class is handed the
 * keywords and turns them into search work through createKeywordQueries, which builds one keyword
 * query for each string. The display-name key is built once in the static block.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSearchEngineTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ImportKeywordsOperation extends AbstractImportKeywordsOperation {
   private static final String stringKey;

   public ImportKeywordsOperation(LinkAssistantProject project, Collection<String> keywords, ApplicationControllerProvider applicationControllerProvider) {
      // Always passes false for the export flag that the sibling operations take as an argument.
      super(new ImportStringKey(stringKey), project, keywords, applicationControllerProvider, false);
   }

   /**
    * Builds one query for each keyword, in the collection's iteration order. For example, two
    * keywords give two queries, a repeated keyword gives a repeated query, and an empty collection
    * gives an empty list.
    */
   protected List<ImportSearchEngineTask.ImportQuery> createKeywordQueries(Collection<String> keywords) {
      List<ImportSearchEngineTask.ImportQuery> queries = new ArrayList();
      Iterator iterator = keywords.iterator();

      while(iterator.hasNext()) {
         String keyword = (String)iterator.next();
         SearchEngineQuery.Keyword query = new SearchEngineQuery.Keyword(new SearchQuery(keyword));
         queries.add(new ImportSearchEngineTask.ImportQuery(query));
      }

      return queries;
   }

   static {
      // Decodes the obfuscated string key.
      char[] chars = "".toCharArray();
      int index = 0;

      // Each character is XORed with one of seven keys, picked by its position modulo 7 and
      // combined with 79.
      while (index < chars.length) {
         int key;
         switch(index % 7) {
         case 0:
            key = 48;
            break;
         case 1:
            key = 77;
            break;
         case 2:
            key = 47;
            break;
         case 3:
            key = 33;
            break;
         case 4:
            key = 97;
            break;
         case 5:
            key = 115;
            break;
         default:
            key = 21;
         }

         chars[index] = (char)(chars[index] ^ (79 ^ key));
         ++index;
      }

      stringKey = (new String(chars)).intern();
   }
}
