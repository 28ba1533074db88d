/*
 * A credential bundle whose name is computed once, in the static initializer, from a char array;
 * every instance passes that same name to CommonCredentialBundle.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.util.CommonCredentialBundle;

public class LinkAssistantCredentialBundle extends CommonCredentialBundle {

    private static final String bundleName;

    static {
        char[] chars = "".toCharArray();
        int index = 0;

        // XOR-decode the bundle name
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 16;
                    break;

                case 1:
                    key = 91;
                    break;

                case 2:
                    key = 73;
                    break;

                case 3:
                    key = 24;
                    break;

                case 4:
                    key = 20;
                    break;

                case 5:
                    key = 121;
                    break;

                default:
                    key = 77;
                    break;
            }
            // The mask for each char is 64 combined with a key chosen by the char's position
            // modulo 7.
            chars[index] = (char) (chars[index] ^ (64 ^ key));
            index++;
        }

        // Interned and held in a static final field, so the computation runs only once, when the
        // class is initialized.
        bundleName = new String(chars).intern();
    }

    /**
     * Relies on the static initializer having already set bundleName, which class initialization
     * ensures before any constructor runs.
     */
    public LinkAssistantCredentialBundle() {
        super(bundleName);
    }

}
