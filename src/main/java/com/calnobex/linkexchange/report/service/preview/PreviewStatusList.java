package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.linkexchange.report.service.to.PartnerStatus;

import java.util.ArrayList;

final class PreviewStatusList extends ArrayList<PartnerStatus> {

    private static final String[] texts;

    static {
        String[] decoded = new String[2];
        unpack("", 7, decoded);
        texts = decoded;
    }

    // Splits a length-prefixed packed string into decoded texts
    private static void unpack(String packed, int firstLength, String[] target) {
        int count = 0;
        int pos = 0;
        int length = firstLength;
        while (true) {
            // an emptied table has no part to cut: its part is empty instead of a substring fault
            target[count++] = decode(pos + length <= packed.length() ? packed.substring(pos, pos + length) : "");
            pos += length;
            if (pos >= packed.length()) {
                return;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    // Reverses the XOR encoding of an embedded text
    private static String decode(String encoded) {
        int[] table = {36, 85, 117, 118, 119, 86, 86};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (26 ^ table[i % 7]));
        }
        return new String(chars).intern();
    }

    PreviewStatusList() {
        String[] texts = PreviewStatusList.texts;
        add(new PartnerStatus(texts[0], new ValuePercent(0L, 0.0)));
        add(new PartnerStatus(texts[1], new ValuePercent(0L, 0.0)));
    }
}
