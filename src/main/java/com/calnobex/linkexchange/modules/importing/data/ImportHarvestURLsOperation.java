/*
 * Imports link candidates by harvesting each of a given list of URLs. For each URL,
 * createOperation returns a HarvestURLsFormPageImportTask bound to this operation and its
 * connection settings. The parent class runs one such task per URL. The display-name key is built
 * once in the static block.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.tasks.HarvestURLsFormPageImportTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.List;

public class ImportHarvestURLsOperation extends ImportByURLsOperation {
   private static final String stringKey;

   public ImportHarvestURLsOperation(LinkAssistantProject project, List<UnicodeURL> listURLs, ApplicationControllerProvider applicationControllerProvider, boolean export) {
      super(new ImportStringKey(stringKey), project, listURLs, applicationControllerProvider, export);
   }

   /**
    * Called once per URL by ImportByURLsOperation.doImport. Every task shares this operation's
    * connectionSettings.
    */
   protected Operation createOperation(UnicodeURL url) {
      return new HarvestURLsFormPageImportTask(this, this.connectionSettings, url);
   }

   static {
      // Decodes the obfuscated string key.
      char[] chars = "".toCharArray();
      int index = 0;

      // Each character is XORed with one of seven keys, picked by its position modulo 7 and
      // combined with 19.
      while (index < chars.length) {
         int key;
         switch(index % 7) {
         case 0:
            key = 27;
            break;
         case 1:
            key = 93;
            break;
         case 2:
            key = 39;
            break;
         case 3:
            key = 50;
            break;
         case 4:
            key = 90;
            break;
         case 5:
            key = 40;
            break;
         default:
            key = 97;
         }

         chars[index] = (char)(chars[index] ^ (19 ^ key));
         ++index;
      }

      // The interned result becomes the display-name key used by the constructor.
      stringKey = (new String(chars)).intern();
   }
}
