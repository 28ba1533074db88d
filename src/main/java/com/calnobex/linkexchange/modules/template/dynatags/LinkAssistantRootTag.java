/*
 * Builds the root of a link-page template's tag tree by handing a LinkPageTemplateTagFactory and
 * the input path to AdvRootTag. The constructor then fetches the main LinkPageTag, keeps it for
 * getLinkPageTag and registers it as a template variable. The key and the variable name come from
 * a string table that the static block fills first.
 */
package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LinkAssistantRootTag extends AdvRootTag {
    private static final String[] lookupStrings = new String[2];

    static {
        // Runs once at class load, so the table is filled before any constructor reads it.
        unpack("", '\f', lookupStrings);
    }

    private LinkPageTag linkPageTag;

    public LinkAssistantRootTag(String inputFilePath) throws TagException {
        super(new LinkPageTemplateTagFactory(), inputFilePath);

        linkPageTag = (LinkPageTag) getMainTag(new LinkAssistantTemplateStringKey(lookupStrings[1]), LinkPageTag.class);
        // Exposes the tag to templates under a variable name.
        putVar(lookupStrings[0], linkPageTag);
    }

    public LinkPageTag getLinkPageTag() throws TagException {
        return linkPageTag;
    }

    /**
     * Decodes strings stored one after another; every string but the first
     * is preceded by a char holding its length.
     */
    private static void unpack(String packed, int firstLength, String[] target) {
        int offset = 0;
        int length = firstLength;
        int index = 0;
        while (true) {
            // When a slice would run past the end, the code uses an empty array instead, so
            // substring never throws.
            char[] chars = (offset + length <= packed.length() ? packed.substring(offset, offset + length) : "").toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // Each char is XORed with 105 combined with a mask that repeats every seven
                // positions.
                chars[j] = (char) (chars[j] ^ (105 ^ mask(j)));
            }
            target[index++] = new String(chars).intern();
            offset += length;
            if (offset >= packed.length()) {
                return;
            }
            // The char after each string holds the next string's length. For example, with
            // firstLength 3, chars 0 to 2 form the first string, char 3 holds the length n, and
            // the next string spans 4 to 4+n.
            length = packed.charAt(offset);
            offset++;
        }
    }

    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 92;
            case 1:
                return 38;
            case 2:
                return 50;
            case 3:
                return 112;
            case 4:
                return 105;
            case 5:
                return 127;
            default:
                return 20;
        }
    }
}
