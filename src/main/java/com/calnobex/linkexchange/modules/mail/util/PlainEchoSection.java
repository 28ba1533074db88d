/*
 * Supplies a section body that writes one EchoTag through indent, built with its flag set to true
 * from a string decoded once at class initialization; the inherited write places it inside the
 * section's if/then tags.
 */
package com.calnobex.linkexchange.modules.mail.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.util.TabbedStringBuffer;

final class PlainEchoSection extends LinkAssistantMailTemplateGenerator.TemplateSection {
    
    private static final String text = decode("", 83);

    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            // Each char is XORed with the key combined with one of seven per-position mask values,
            // which repeat every seven chars.
            chars[i] = (char) (chars[i] ^ (key ^ mask(i % 7)));
            i++;
        }
        return new String(chars).intern();
    }

    private static int mask(int position) {
        switch (position) {
            case 0:
                return 85;
            case 1:
                return 14;
            case 2:
                return 103;
            case 3:
                return 96;
            case 4:
                return 39;
            case 5:
                return 38;
            default:
                return 71;
        }
    }

    @Override
    void writeBody(TabbedStringBuffer out) throws TagException {
        out.indent(new EchoTag(text, true).getRepresentation());
    }

}
