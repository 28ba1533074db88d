/*
 * Names the strings of one bundle: every key made here hands the same static storage and its own
 * key text to PartialApplicationStringKey. Beside that, it keeps static arrays of keys and an int
 * array behind plain static accessors. Each array begins empty rather than null. Each setter swaps
 * in the whole array it is given, and the matching getter then returns that same reference, not a
 * copy.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** A key of the program's main bundle. */
public class LinkAssistantStringKey extends PartialApplicationStringKey {
    // the bundle's name is hidden like the program's other bundle names
    private static final StringKeyStorage storage = new BundleStorage("");

    // Flags read by obfuscated callers: each stays non-null, so the callers take their normal path.
    private static LinkAssistantStringKey[] keys = {}, keyArray = {}, controlKeys = {}, registeredKeys = {},
            cachedKeys = {}, stringKeys = {}, flags = {}, flowKeys = {};
    private static int[] state = {};
    private static final String cachedValue = "";

    /**
     * Only the key text differs between instances; the storage is the one shared static.
     */
    public LinkAssistantStringKey(String key) {
        super(storage, key);
    }

    /**
     * Returns the live array, so writing into it changes what later callers of getKeys see.
     */
    public static LinkAssistantStringKey[] getKeys() { return keys; }
    public static void setKeys(LinkAssistantStringKey[] value) { keys = value; }
    public static LinkAssistantStringKey[] getKeyArray() { return keyArray; }
    public static void setKeyArray(LinkAssistantStringKey[] value) { keyArray = value; }
    public static void setControlKeys(LinkAssistantStringKey[] value) { controlKeys = value; }
    public static void registerKeys(LinkAssistantStringKey[] value) { registeredKeys = value; }
    public static LinkAssistantStringKey[] getCachedKeys() { return cachedKeys; }
    public static void setCachedKeys(LinkAssistantStringKey[] value) { cachedKeys = value; }
    public static LinkAssistantStringKey[] getStringKeys() { return stringKeys; }
    public static void setStringKeys(LinkAssistantStringKey[] value) { stringKeys = value; }
    public static LinkAssistantStringKey[] getFlags() { return flags; }
    public static void setFlags(LinkAssistantStringKey[] value) { flags = value; }
    public static LinkAssistantStringKey[] getFlowKeys() { return flowKeys; }
    public static void setFlowKeys(LinkAssistantStringKey[] value) { flowKeys = value; }
    public static int[] getState() { return state; }
    public static void setState(int[] value) { state = value; }
    /**
     * The field is final, so every call returns the same string.
     */
    public static String getCachedValue() { return cachedValue; }
}
