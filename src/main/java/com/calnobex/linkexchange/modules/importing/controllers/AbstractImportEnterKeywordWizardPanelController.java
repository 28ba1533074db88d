/*
 * Provides a base for import-wizard steps that wrap a panel of type T inside a container wizard
 * step, giving them a shared info header and a shared rule for the next step. The header key is
 * built once in the static initializer and wrapped in a new key set on each request. Which step
 * comes next depends on the expert-mode flag held by ImportInfoProvider: in expert mode the
 * subclass picks it through getExpertNextController, otherwise the wizard goes to the summary
 * step.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public abstract class AbstractImportEnterKeywordWizardPanelController<T extends PanelController> extends ContainerWizardPanelController<T> {
   private static final String HEADER_KEY;

   // decodes the obfuscated header key
   static {
      char[] chars = "".toCharArray();
      int index = 0;
      // Each char is XORed with 8 combined with a mask chosen by its position modulo 7, so the
      // masks repeat every seven chars; for example, index 9 gives 9 % 7 = 2, so mask 37, and the
      // char is XORed with 8 ^ 37 = 45.
      while (index < chars.length) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 52;
            break;
         case 1:
            mask = 77;
            break;
         case 2:
            mask = 37;
            break;
         case 3:
            mask = 23;
            break;
         case 4:
            mask = 11;
            break;
         case 5:
            mask = 42;
            break;
         default:
            mask = 6;
            break;
         }
         chars[index] = (char)(chars[index] ^ (8 ^ mask));
         ++index;
      }
      HEADER_KEY = new String(chars).intern();
   }

   protected AbstractImportEnterKeywordWizardPanelController(Class<T> controllerClass) {
      super(controllerClass);
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(HEADER_KEY));
   }

   public Class<? extends WizardPanelController> getNextController() {
      // The flag is read when navigation happens, so the value set by an earlier step, such as
      // collectData in ImportAnotherProjectPanelController, decides the branch.
      return this.getProvider(ImportInfoProvider.class).isExpertMode()?this.getExpertNextController():ImportSummaryWizardPanelController.class;
   }

   /**
    * Used only when expert mode is on; subclasses name the step that follows them there.
    */
   protected abstract Class<? extends WizardPanelController> getExpertNextController();
}
