/*
 * Defines localized string keys that all resolve against one bundle storage shared by every key of
 * this class.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

public class CategoryStringKey extends PartialApplicationStringKey {
   /**
    * Index 0 names the bundle, and indices 1 to 4 are the key names of the four constants below.
    */
   private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
   /**
    * Static fields initialize in the order they are written, so strings and storage are set before
    * the constants are built; otherwise the constants would pass a null storage to super.
    */
   private static final StringKeyStorage storage = new BundleStorage(strings[0]);
   public static final StringKey DIALOG_CATEGORY_ADD_EMPTY_NAME_MESSAGE = new CategoryStringKey(strings[4]);
   public static final StringKey MENU_EDIT_CATEGORY = new CategoryStringKey(strings[3]);
   public static final StringKey LINK_PLACED_ON_LABEL = new CategoryStringKey(strings[1]);
   public static final StringKey LINK_PLACED_ON = new CategoryStringKey(strings[2]);

   /**
    * Public, so other code can create more keys in the same bundle.
    */
   public CategoryStringKey(String key) {
      super(storage, key);
   }

   // XOR-decodes an obfuscated literal with a rotating five-value mask
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch (pos % 5) {
            case 0:
               mask = 116;
               break;
            case 1:
               mask = 29;
               break;
            case 2:
               mask = 120;
               break;
            case 3:
               mask = 68;
               break;
            default:
               mask = 33;
               break;
         }
         // The mask depends only on the position modulo 5, and XOR with the same mask restores the
         // character.
         chars[pos] = (char) (chars[pos] ^ mask);
      }
      return new String(chars).intern();
   }
}
