/*
 * Defines the settings dialog for a selectable new-prospects data group and, nested inside it,
 * that dialog's settings panel controller. The dialog passes a panel key and the panel controller
 * class to DataGroupSettingsDialogController. The panel builds each setting's
 * LinkAssistantStringKey from a prefix, the group id and the setting id. Both string constants
 * come from class-private decrypt routines that share one scheme but use different mask tables and
 * keys, and each runs once when its class initialises.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.modules.datagroup.controllers.DataGroupSettingsDialogController;
import com.calnobex.commons.application.modules.datagroup.controllers.SelectableDataGroupSettingsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class NewProspectsSelectableDataGroupSettingsDialogController<D extends DataGroup, T extends SelectableDataGroupSettings> extends DataGroupSettingsDialogController<D, T> {
  /**
   * Decoded with key 108 during class initialisation, then passed to the superclass as the panel
   * key.
   */
  private static final String panelKey = decrypt("", 108);

  // Decodes an obfuscated string constant.
  private static String decrypt(String encoded, int key) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      // The mask repeats every 7 characters. At index 2 the character is XORed with 108 ^ 76 = 32.
      switch (index % 7) {
        case 0:
          mask = 18;
          break;
        case 1:
          mask = 43;
          break;
        case 2:
          mask = 76;
          break;
        case 3:
          mask = 87;
          break;
        case 4:
          mask = 26;
          break;
        case 5:
          mask = 47;
          break;
        default:
          mask = 61;
          break;
      }
      // XORing twice with the same key and mask gives back the original character, so one routine
      // serves both directions.
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    return new String(chars).intern();
  }

  public NewProspectsSelectableDataGroupSettingsDialogController() {
    // The dialog receives the nested panel controller's class, not an instance.
    super(panelKey, NewProspectsSelectableDataGroupSettingsPanelController.class);
  }

  public static class NewProspectsSelectableDataGroupSettingsPanelController<T extends SelectableDataGroupSettings<DataGroupSetting>> extends SelectableDataGroupSettingsPanelController<T> {
    /**
     * Uses the nested class's own decoder and mask table with key 64, not the outer decrypt.
     */
    private static final String keyPrefix = decrypt("", 64);

    // Decodes an obfuscated string constant.
    private static String decrypt(String encoded, int key) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
        int mask;
        // At index 0 the character is XORed with 64 ^ 103 = 39, and at index 1 with 64 ^ 18 = 82.
        switch (index % 7) {
          case 0:
            mask = 103;
            break;
          case 1:
            mask = 18;
            break;
          case 2:
            mask = 51;
            break;
          case 3:
            mask = 32;
            break;
          case 4:
            mask = 87;
            break;
          case 5:
            mask = 6;
            break;
          default:
            mask = 97;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      return new String(chars).intern();
    }

    protected StringKey createStringKey(DataGroup group, DataGroupSetting setting) {
      // Builds the key from keyPrefix, then the group id, then the setting id, in that order.
      return new LinkAssistantStringKey(keyPrefix + group.getId() + "" + setting.id());
    }
  }
}
