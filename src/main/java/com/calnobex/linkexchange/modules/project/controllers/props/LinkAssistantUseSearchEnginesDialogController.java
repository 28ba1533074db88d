/*
 * Search engine selection dialog that hands UseSearchEnginesDialogController the
 * LinkAssistantUseSearchEnginesPanelController class and a dialog key. It adds no behaviour of its
 * own.
 */
package com.calnobex.linkexchange.modules.project.controllers.props;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesDialogController;

public class LinkAssistantUseSearchEnginesDialogController extends UseSearchEnginesDialogController {
   public LinkAssistantUseSearchEnginesDialogController() {
      super(LinkAssistantUseSearchEnginesPanelController.class, dialogKey);
   }

   /**
    * Static fields are initialised before any instance is built, so dialogKey is set when the
    * constructor passes it to super.
    */
   private static final String dialogKey = decode("");

   // Undoes the XOR mask applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // The mask repeats every five characters by index, with values specific to this class.
         switch(i % 5) {
         case 0:
            mask = 26;
            break;
         case 1:
            mask = 32;
            break;
         case 2:
            mask = 27;
            break;
         case 3:
            mask = 48;
            break;
         default:
            mask = 55;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
