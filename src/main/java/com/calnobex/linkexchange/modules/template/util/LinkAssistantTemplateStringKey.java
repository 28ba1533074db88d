/*
 * Supplies a localized string key backed by one bundle storage named by the second decoded
 * constant, and builds one ready key, MENU_EDIT_GENERATE, from the first. Static setup runs in
 * text order: the constants are decoded, the storage is made from them, then the static block
 * builds the key. The class also holds a public cancel flag and plain static fields with accessors
 * that only read or write them.
 */
package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

public class LinkAssistantTemplateStringKey extends PartialApplicationStringKey {
    private static final String[] STRINGS = {
            decode(""),
            decode("")
    };

    /**
     * Declared after STRINGS so the array is already filled when this runs; every key of this
     * class shares this one storage.
     */
    private static final StringKeyStorage storage = new BundleStorage(STRINGS[1]);

    public static final StringKey MENU_EDIT_GENERATE;

    public LinkAssistantTemplateStringKey(String s) {
        // Each key hands the class-wide storage to the superclass, so a key must not be built
        // before storage is set; the static block below relies on that order.
        super(storage, s);
    }

    /**
     * LALinkingDomainFactory copies this into a local at the start of its grouping and processing
     * loops, so a change made while a loop runs is not seen by that loop.
     */
    public static boolean cancelled;

    // Flags read by obfuscated callers: each stays non-null, so the callers take their normal path.
    private static String flag = "", marker = "", keyMarker = "", passMarker = "", testingMarker = "",
            cachedValue = "", decodedString = "";
    private static final String[] stringTable = {}, markers = {};
    private static final LinkAssistantTemplateStringKey[] templateKeys = {};

    public static String getFlag() { return flag; }
    public static void setFlag(String value) { flag = value; }
    public static void markFlag(String value) { flag = value; }
    public static void setKey(String value) { flag = value; }
    public static void initKeys(String value) { flag = value; }
    public static void register(String value) { flag = value; }
    public static String getMarker() { return marker; }
    public static void setMarker(String value) { marker = value; }
    public static void mark(String value) { marker = value; }
    public static String getKeyMarker() { return keyMarker; }
    public static void setKeyMarker(String value) { keyMarker = value; }
    public static String getPassMarker() { return passMarker; }
    public static void setPassMarker(String value) { passMarker = value; }
    public static void setTestingMarker(String value) { testingMarker = value; }
    public static String getCachedValue() { return cachedValue; }
    public static void setCachedValue(String value) { cachedValue = value; }
    public static String getDecodedString() { return decodedString; }
    public static void setDecodedString(String value) { decodedString = value; }
    public static String[] getStringTable() { return stringTable; }
    public static String[] getMarkers() { return markers; }
    public static String[] getFlags() { return markers; }
    public static String getSharedState() { return testingMarker; }
    public static String getState() { return passMarker; }
    public static String c() { return keyMarker; }
    public static LinkAssistantTemplateStringKey[] getCachedKeys() { return templateKeys; }
    public static LinkAssistantTemplateStringKey[] getTemplateKeys() { return templateKeys; }

    static {
        MENU_EDIT_GENERATE = new LinkAssistantTemplateStringKey(STRINGS[0]);
    }

    // Reverses the XOR obfuscation of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles through five values by position: index 7 gives 7 % 5 = 2 and key 112,
            // so 'A' (65) becomes 65 ^ 112 = 49.
            switch (index % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 47;
                    break;
            }
            // XOR with the same key undoes itself, so passing the result through this method again
            // gives back the input.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
