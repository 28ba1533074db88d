/*
 * Supplies the content of one conditional section in a generated mail template. writeBody appends
 * the first entry of a two-entry string table as literal text, then the representation of an
 * EchoTag built from the second entry with its flag set to true. The static initializer fills the
 * table once through unpack and decode, and the surrounding if/then tags come from the inherited
 * write.
 */
package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.util.TabbedStringBuffer;

final class EchoSection extends LinkAssistantMailTemplateGenerator.TemplateSection {

    private static final String[] STRINGS;

    // decodes the packed string table
    static {
        String[] strings = new String[2];
        unpack("", '\t', 18, strings, 0);
        STRINGS = strings;
    }

    /**
     * Splits packed into segments, decodes each into out from index onward, and returns the next
     * free index; after the first segment of firstLength chars, each segment is preceded by a char
     * giving its length.
     */
    private static int unpack(String packed, int firstLength, int key, String[] out, int index) {
        int length = packed.length();
        int segmentLength = firstLength;
        int position = -1;
        while (true) {
            position++;
            out[index++] = decode((position + segmentLength <= packed.length() ? packed.substring(position, position + segmentLength) : ""), key);
            position += segmentLength;
            if (position >= length) {
                return index;
            }
            segmentLength = packed.charAt(position);
        }
    }

    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            // The mask repeats every seven chars, so index 9 uses mask(2) because 9 % 7 = 2.
            chars[i] = (char) (chars[i] ^ (key ^ mask(i % 7)));
            i++;
        }
        return new String(chars).intern();
    }

    private static int mask(int position) {
        switch (position) {
            case 0:
                return 89;
            case 1:
                return 66;
            case 2:
                return 42;
            case 3:
                return 21;
            case 4:
                return 61;
            case 5:
                return 95;
            default:
                return 108;
        }
    }

    @Override
    void writeBody(TabbedStringBuffer out) throws TagException {
        out.append(STRINGS[0]);
        out.append(new EchoTag(STRINGS[1], true).getRepresentation());
    }
    
}
