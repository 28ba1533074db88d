/*
 * Configures the shared data group chooser panel for new prospects. It passes the chooser the
 * NewProspectsSelectDataGroupsPanelController class and a CommonsStringKey built from a string
 * that is decoded once when the class initialises.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsWithEntitiesChooserPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

public class NewProspectsSelectDataGroupsWithEntitiesChooserPanelController extends SelectDataGroupsWithEntitiesChooserPanelController<NewProspectsSelectDataGroupsPanelController> {
  private static final String stringKey = decrypt("", 110);

  // Decodes an obfuscated string constant.
  private static String decrypt(String encoded, int key) {
    // Works on a copy of the input's characters and returns the decoded result interned.
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      // The mask cycles with period 7 by character index. At index 0 with key 110, the character
      // is XORed with 110 ^ 12 = 98, and index 7 reuses that same mask.
      switch (index % 7) {
        case 0:
          mask = 12;
          break;
        case 1:
          mask = 40;
          break;
        case 2:
          mask = 117;
          break;
        case 3:
          mask = 114;
          break;
        case 4:
          mask = 91;
          break;
        case 5:
          mask = 68;
          break;
        default:
          mask = 5;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    return new String(chars).intern();
  }

  /**
   * Hands the chooser the panel controller class rather than an instance.
   */
  public NewProspectsSelectDataGroupsWithEntitiesChooserPanelController() {
    super(NewProspectsSelectDataGroupsPanelController.class, new CommonsStringKey(stringKey));
  }
}
