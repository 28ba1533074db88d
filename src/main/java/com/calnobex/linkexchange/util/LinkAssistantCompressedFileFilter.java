package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;

public class LinkAssistantCompressedFileFilter extends CommonCompressedProjectFileFilter {
    public static final String EXT;

    public LinkAssistantCompressedFileFilter() {
        super(messages[1]);
    }

    private final static String[] messages;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char partLength = '\u0004';
        int offset = -1;

        // each part is XOR-decoded; the length of the next part follows the current one
        while (true) {
            offset++;
            char[] chars = (offset + partLength <= encoded.length() ? encoded.substring(offset, offset + partLength) : "").toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 56;
                        break;

                    case 1:
                        key = 31;
                        break;

                    case 2:
                        key = 30;
                        break;

                    case 3:
                        key = 83;
                        break;

                    case 4:
                        key = 64;
                        break;

                    case 5:
                        key = 4;
                        break;

                    default:
                        key = 112;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (117 ^ key));
                index++;
            }

            decoded[count++] = new String(chars).intern();
            if ((offset += partLength) >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        messages = decoded;
        EXT = messages[0];
    }

}
