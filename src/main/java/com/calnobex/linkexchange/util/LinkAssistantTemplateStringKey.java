package com.calnobex.linkexchange.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

public class LinkAssistantTemplateStringKey extends PartialApplicationStringKey {
    private static final String[] STRINGS = {
            decode(""),
            decode("")
    };

    private static final StringKeyStorage storage = new BundleStorage(STRINGS[1]);

    public static final StringKey MENU_EDIT_GENERATE;

    public LinkAssistantTemplateStringKey(String s) {
        super(storage, s);
    }

    public static boolean cancelled;

    static {
        MENU_EDIT_GENERATE = new LinkAssistantTemplateStringKey(STRINGS[0]);
    }

    // Reverses the XOR obfuscation of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
