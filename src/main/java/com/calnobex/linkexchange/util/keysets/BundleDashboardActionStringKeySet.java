/*
 * Resolves a dashboard action's name, description and icon from the StringKey's bundle through the
 * inherited getString and getImageIcon lookups. It uses three static keys that are filled when the
 * class loads. Text and tooltip both fall back to the name, so one key drives all three labels.
 */
package com.calnobex.linkexchange.util.keysets;

import com.calnobex.commons.gui.locale.keysets.ComponentBundleStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.MissingResourceException;

import javax.swing.ImageIcon;

public class BundleDashboardActionStringKeySet extends ComponentBundleStringKeySet implements DashboardActionStringKeySet {
    public static boolean flag;

    public BundleDashboardActionStringKeySet(StringKey stringKey) {
        super(stringKey);
    }

    /**
     * Each getter reads a fixed slot: index 2 for the name, 1 for the description and 0 for the
     * icon. Reordering the array would change what each returns.
     */
    @Override
    public String getName() {
        return getString(stringKeys[2]);
    }

    @Override
    public String getDescription() {
        return getString(stringKeys[1]);
    }

    @Override
    public ImageIcon getIcon() {
        return getImageIcon(stringKeys[0]);
    }

    /**
     * Text and tooltip add no keys of their own: the tooltip calls getText, which calls getName.
     */
    public String getText() throws MissingResourceException {
        return getName();
    }

    public String getTooltip() throws MissingResourceException {
        return getText();
    }

    private static final String[] stringKeys;

    // Resource keys are stored XOR-encoded and decoded once on class load
    static {
        // The getters index up to 2, so this array needs at least three entries.
        String[] encoded = {"", "", ""};
        String[] strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        stringKeys = strings;
    }

    /**
     * Each character is XORed with one of five fixed values picked by its position modulo 5, so
     * the sixth character reuses the first value. Interning lets equal keys share one String
     * instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
