/*
 * A localized menu item whose action is an InsertProjectActionListener built from this item, the
 * popup and a field typed to LinkAssistantProject. The second argument passed to super is a static
 * string built once in the static block. Class initialization runs that block before any
 * constructor, so text is ready when super(key, text) reads it.
 */
package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.LinkAssistantProject;

public class InsertProjectMenuItem extends LocalizedMenuItem {
    public InsertProjectMenuItem(final PartnerBrowserTextFieldComponentPopup partnerBrowserTextFieldComponentPopup, StringKey key, final Field<LinkAssistantProject, ?> field) {
        // The field type limits this item to fields of LinkAssistantProject, while the partner
        // item accepts any Field.
        super(key, text);

        addActionListener(new InsertProjectActionListener(this,partnerBrowserTextFieldComponentPopup,field));
    }

    private static final String text;

    static {
        // XOR-decodes the encoded string constant with a five-char key
        char[] data = "".toCharArray();
        // Character i is XORed with the key for i % 5. The keys repeat every five characters, so
        // index 8 uses the case-3 key 75.
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 83;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
        }

        // Interning means equal results share one String instance across uses of this class.
        text = new String(data).intern();
		
    }
}
