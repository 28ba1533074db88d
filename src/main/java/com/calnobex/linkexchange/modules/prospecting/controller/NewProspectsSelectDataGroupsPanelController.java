package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;
import com.calnobex.linkexchange.modules.prospecting.util.NewProspectsDataGroupDescriptionFactory;
import com.calnobex.linkexchange.modules.prospecting.util.NewProspectsDataGroupSettingsDialogFactory;
import com.calnobex.linkexchange.modules.prospecting.util.NewProspectsDataGroupSettingsValidatorFactory;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class NewProspectsSelectDataGroupsPanelController extends SelectDataGroupsPanelController<NewProspectsDataGroup> {
  private static final String[] KEY_PARTS;

  static {
    String[] parts = new String[4];
    int count = decryptChunk("", '\r', 37, parts, 0);
    decryptChunk("", '\u0005', 36, parts, count);
    KEY_PARTS = parts;
  }

  // Splits a chunk of length-prefixed encoded segments and decodes each into the target array.
  private static int decryptChunk(String data, int firstLength, int key, String[] target, int count) {
    int length = firstLength;
    int start = 0;
    while (!data.isEmpty()) {
      target[count++] = decrypt(data.substring(start, start + length), key);
      start += length;
      if (start >= data.length()) {
        return count;
      }
      length = data.charAt(start);
      start++;
    }
    return count;
  }

  // Decodes an obfuscated string constant.
  private static String decrypt(String encoded, int key) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 1;
          break;
        case 1:
          mask = 126;
          break;
        case 2:
          mask = 88;
          break;
        case 3:
          mask = 31;
          break;
        case 4:
          mask = 1;
          break;
        case 5:
          mask = 35;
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

  public NewProspectsSelectDataGroupsPanelController() {
    super(NewProspectsDataGroup.values());
  }

  @Override
  protected DataGroupSettingsDialogFactory<NewProspectsDataGroup> getSettingsDialogFactory() {
    return new NewProspectsDataGroupSettingsDialogFactory();
  }

  @Override
  protected DataGroupSettingsValidatorFactory<NewProspectsDataGroup> getDataGroupSettingsValidatorFactory() {
    return new NewProspectsDataGroupSettingsValidatorFactory(this, this);
  }

  @Override
  protected DataGroupDescriptionBuilderFactory<NewProspectsDataGroup> getDataGroupDescriptionBuilderFactory() {
    return new NewProspectsDataGroupDescriptionFactory();
  }

  @Override
  protected StringKey createDataGroupKey(NewProspectsDataGroup dataGroup) {
    return new LinkAssistantStringKey(KEY_PARTS[3] + dataGroup.getId() + KEY_PARTS[2]);
  }

  @Override
  protected StringKey createDescriptionKey(NewProspectsDataGroup dataGroup) {
    return new LinkAssistantStringKey(KEY_PARTS[0] + dataGroup.getId() + KEY_PARTS[1]);
  }

}
