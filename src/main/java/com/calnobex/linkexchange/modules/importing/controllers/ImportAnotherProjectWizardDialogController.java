/*
 * Sets up the import-wizard dialog whose first step is the panel for picking another project,
 * passing that step class and the dialog title key to the superclass.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportAnotherProjectWizardDialogController extends ImportWizardDialogController {
   private static final String DIALOG_KEY;

   // decodes the obfuscated dialog key
   static {
      char[] chars = "".toCharArray();
      int index = 0;
      // Each char is XORed with 98 combined with a mask that repeats every seven positions; for
      // example, index 3 uses 98 ^ 56 = 90.
      while (index < chars.length) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 15;
            break;
         case 1:
            mask = 17;
            break;
         case 2:
            mask = 107;
            break;
         case 3:
            mask = 56;
            break;
         case 4:
            mask = 18;
            break;
         case 5:
            mask = 107;
            break;
         default:
            mask = 24;
            break;
         }
         chars[index] = (char)(chars[index] ^ (98 ^ mask));
         ++index;
      }
      DIALOG_KEY = new String(chars).intern();
   }

   public ImportAnotherProjectWizardDialogController() {
      super(ImportAnotherProjectPanelController.class, new ImportStringKey(DIALOG_KEY));
   }
}
