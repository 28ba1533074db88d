/*
 * Maps a UrlScope value to the localized StringKey that describes it. The static block fills four
 * strings: slot 0 is the message prefix for an unsupported scope, and slots 1 to 3 are description
 * keys. getStringKey turns the enum ordinal into a case number through the SwitchMaps.urlScope
 * table and wraps the matching key. Any scope that the table does not map to 1, 2 or 3 ends in an
 * IllegalArgumentException.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.prospects.data.UrlScope;

public class UrlScopeDescription {

    /**
     * Four strings filled in order by the static block; slot 0 is only used for the exception
     * message.
     */
    private static final String[] descriptionKeys;
    
    static {
        // Decodes the obfuscated string constants.
        String[] keys = new String[4];
        int slot = 0;
        String encoded = "";
        // Step runs -1, 0, 1, 2 across passes, writing slots 0, 1, 2 and 3 in turn; the pass with
        // step 2 publishes the array and stops.
        int step = -1;
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean decoding = length != 0 && length <= 1;
            while (true) {
                if (decoding) {
                    int index = position;
                    while (true) {
                        char original = chars[index];
                        int mask;
                        // Same five-position cycle as elsewhere: the mask depends only on the
                        // character's position modulo 5.
                        switch (position % 5) {
                            case 0:
                                mask = 61;
                                break;
                            case 1:
                                mask = 70;
                                break;
                            case 2:
                                mask = 63;
                                break;
                            case 3:
                                mask = 97;
                                break;
                            default:
                                mask = 94;
                                break;
                        }
                        chars[index] = (char) (original ^ mask);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    decoding = false;
                    continue;
                }
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            keys[slot] = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            keys[slot] = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            keys[slot] = decoded;
                            // Assigned only after the last slot is written, so the field is never
                            // seen partly filled.
                            descriptionKeys = keys;
                            break decode;
                        default:
                            keys[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                decoding = true;
            }
        }
    }

    /**
     * A null urlScope fails at ordinal() with a NullPointerException before any lookup.
     */
    public static StringKey getStringKey(UrlScope urlScope) {
        try {
            // The table maps the enum ordinal to a case number; case 2 returns slot 3 and case 3
            // returns slot 2, so slot order does not follow case order.
            switch (SwitchMaps.urlScope[urlScope.ordinal()]) {
                case 1:
                    return new LinkAssistantStringKey(descriptionKeys[1]);
                case 2:
                    return new LinkAssistantStringKey(descriptionKeys[3]);
                case 3:
                    return new LinkAssistantStringKey(descriptionKeys[2]);
            }
        } catch (IllegalArgumentException e) {
            // Rethrown unchanged, so an IllegalArgumentException from the lookup reaches the
            // caller as is.
            throw e;
        }

        // Reached when the table yields a value other than 1 to 3; the message is the slot-0
        // prefix followed by the scope's toString.
        throw new IllegalArgumentException(descriptionKeys[0] + urlScope);
    }


}
