/*
 * Turns a prospect research method into display data: its lowercased name is appended to fixed
 * prefixes to form a localization key and an icon path. The name, description and icon are
 * resolved once in the constructor, and the getters only return them.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;

import javax.swing.ImageIcon;

public class LinkProspectMethodDescriptor {

    private static final String[] STRINGS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    private String name;
    private String description;
    private ImageIcon icon;

    public LinkProspectMethodDescriptor(ProspectResearchMethod method) {
        // The enum name is lowered so the key and the icon path below both use the same lower-case
        // form.
        StringKey researchMethodsKey = new LinkAssistantStringKey(STRINGS[2] + method.name().toLowerCase());
        // Name and description come from two extensions of one base key; the text is fetched here
        // once, so the getters return it without another lookup.
        name = researchMethodsKey.createExtension(STRINGS[0]).getString();
        description = researchMethodsKey.createExtension(STRINGS[4]).getString();
        icon = ImageFactory.createImageIcon(STRINGS[1] + method.name().toLowerCase() + STRINGS[3]);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    // Reverses the XOR obfuscation of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Same position-based XOR as above with its own five keys: index 3 gives 3 % 5 = 3 and key
        // 64.
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
