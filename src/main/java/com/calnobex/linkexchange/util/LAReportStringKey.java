/*
 * A localized string key whose instances all share one StringKeyStorage. The storage is a single
 * BundleStorage created once in the static initializer, named by a string computed there from a
 * char array. Each constructor passes it, along with its own key, to PartialApplicationStringKey.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

public class LAReportStringKey extends PartialApplicationStringKey {

    /**
     * Only the key differs between instances; lookups for every key go through the same bundle
     * storage.
     */
    public LAReportStringKey(String key) {
        super(bundleStorage, key);
    }

    private static final StringKeyStorage bundleStorage;

    static {
        char[] chars = "".toCharArray();
        int index = 0;

        // XOR-decode the bundle name
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 23;
                    break;

                case 1:
                    key = 125;
                    break;

                case 2:
                    key = 20;
                    break;

                case 3:
                    key = 84;
                    break;

                case 4:
                    key = 118;
                    break;

                case 5:
                    key = 101;
                    break;

                default:
                    key = 118;
                    break;
            }
            // Each char is combined with 3 and a key picked by its position modulo 7.
            chars[index] = (char) (chars[index] ^ (3 ^ key));
            index++;
        }

        // The name is interned, so it shares one String instance with any equal interned string.
        bundleStorage = new BundleStorage(new String(chars).intern());
    }

}
