/*
 * Writes a mail template section as plain text followed by an echo tag's representation, both read
 * from a string array built once in the static initializer. The initializer cuts a packed string
 * into segments, XORs each char with a key chosen by its position, and stores the results in order
 * for writeBody to read by index.
 */
package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.util.TabbedStringBuffer;

final class TextEchoSection extends LinkAssistantMailTemplateGenerator.TemplateSection {
    private static final String[] echoStrings;

    @Override
    void writeBody(TabbedStringBuffer sb) throws TagException {
        sb.append(echoStrings[0]);

        sb.append(new EchoTag(echoStrings[1], true).getRepresentation());
    }

    // length-prefixed, XOR-masked segments
    static {
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        // Only the first segment's length is fixed; each later length is the char that follows the
        // previous segment.
        int segmentLength = 9;
        int index = -1;
        while (true) {
            index++;
            // A segment that would run past the end becomes an empty array instead of throwing.
            char[] chars = (index + segmentLength <= packed.length() ? packed.substring(index, index + segmentLength) : "").toCharArray();
            int position = 0;
            while (position < chars.length) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 58;
                        break;
                    case 5:
                        mask = 5;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                // The key is 69 XOR the cycle mask; for example, position 8 gives 8 % 7 = 1, mask
                // 102, key 35.
                chars[position] = (char) (chars[position] ^ (69 ^ mask));
                position++;
            }
            strings[count++] = new String(chars).intern();
            index += segmentLength;
            if (index >= packed.length()) {
                break;
            }
            // The increment at the loop top then skips this length char before the next slice.
            segmentLength = packed.charAt(index);
        }
        echoStrings = strings;
    }
}
