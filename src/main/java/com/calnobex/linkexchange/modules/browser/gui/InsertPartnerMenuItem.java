/*
 * A localized menu item whose action is an InsertPartnerActionListener built from this item, the
 * popup and the given field. The second argument passed to super is a static string built once in
 * the static block. Class initialization runs that block before any constructor, so text is
 * already set when the constructor reads it.
 */
package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;

public class InsertPartnerMenuItem extends LocalizedMenuItem {

    public InsertPartnerMenuItem(final PartnerBrowserTextFieldComponentPopup partnerBrowserTextFieldComponentPopup, StringKey key, final Field field) {
        super(key, text);
        addActionListener(new InsertPartnerActionListener(this, partnerBrowserTextFieldComponentPopup, field));
    }

    private static final String text;

    static {
        // XOR-decodes the encoded string constant with a five-char key
        char[] data = "".toCharArray();
        // Character i is XORed with the key for i % 5. The keys repeat every five characters, so
        // index 6 uses the case-1 key 65.
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 119;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
        }

        // Interning means equal results share one String instance across uses of this class.
        text = new String(data).intern();

    }
}
