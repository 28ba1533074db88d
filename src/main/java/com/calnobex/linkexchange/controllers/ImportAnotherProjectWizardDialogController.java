/*
 * Dialog controller for the import-another-project wizard, which hands the shared import wizard
 * base its first step, ImportAnotherProjectPanelController, and the title key built in its static
 * block.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportAnotherProjectWizardDialogController extends ImportWizardDialogController {
  /**
   * Title key built once at class load and shared by every dialog instance.
   */
  private static final String titleKey;

  // Decodes the obfuscated string constant.
  static {
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 5) {
        case 0:
          key = 93;
          break;
        case 1:
          key = 39;
          break;
        case 2:
          key = 104;
          break;
        case 3:
          key = 39;
          break;
        default:
          key = 27;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    titleKey = new String(chars).intern();
  }

  public ImportAnotherProjectWizardDialogController() {
    super(ImportAnotherProjectPanelController.class, new ImportStringKey(titleKey));
  }
}
