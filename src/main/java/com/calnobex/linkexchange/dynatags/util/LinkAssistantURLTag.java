/*
 * Renders as the affiliate URL: transform writes the URL held by the shared
 * LinkAssistantParameters singleton to the given writer. The tag has no body. Its constructor
 * passes the parent a template string key and a second argument, both taken from the strings
 * array. The static initializer fills that array before any constructor can run.
 */
package com.calnobex.linkexchange.dynatags.util;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

public class LinkAssistantURLTag extends EmptyTag {
    public static final String ID;
    public static int counter;
    private static final String[] strings;

    public LinkAssistantURLTag() {
        super(new LinkAssistantTemplateStringKey(strings[1]), strings[0]);
        if (Partner.counter != 0) {
            ++counter;
        }
    }

    protected void transform(Writer writer) throws IOException {
        int count = counter;
        // The URL is fetched from the singleton on every transform call rather than stored in the
        // tag, so each render writes whatever value the parameters hold at that moment.
        IOUtils.append(writer, LinkAssistantParameters.getInstance().getAffiliateURL());
        if (count != 0) {
            ++Partner.counter;
        }
    }

    // XOR-decodes an encoded string constant with a five-char key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Character i takes the key chosen by i % 5, so keys repeat every five characters; for
            // example, index 7 gives 7 % 5 = 2 and uses 118.
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 97;
                    break;
            }
            // XOR with the same key is its own inverse, so applying this loop twice returns the
            // input unchanged.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded results share one String instance, so they can be compared
        // by reference.
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[2];
        ID = decode("");
        decoded[0] = decode("");
        decoded[1] = decode("");
        strings = decoded;
    }
}
