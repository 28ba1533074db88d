/*
 * Builds the Swing controls for a partner's contact details, namely a bar button, a name label and
 * text field, and an email label with an editable wide combo box, and exposes them through
 * getters. Every localization key and component identifier comes from layoutKeys, which the static
 * initializer fills from two encoded parts at class load, and five of its 13 slots are also
 * published as public constants. The constructor therefore relies on that block having run, which
 * class initialization ensures.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.gui.WideComboBox;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.views.LayoutItem;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import javax.swing.JComboBox;

public class PartnerContactInfoLayoutItem implements LayoutItem {

    private LocalizedButton contactInfoButton;

    private LocalizedLabel contactNameLabel;
    private LocalizedTextField contactNameTextField;

    private LocalizedLabel contactEmailLabel;
    private JComboBox contactEmailsComboBox;

    /**
     * Assigned in the static block after layoutKeys is filled; as blank static finals they must
     * each be set exactly once there, or the class does not compile.
     */
    public static final String
        GET_CONTACT_INFO_BUTTON,
        CONTACT_NAME_LABEL,
        CONTACT_NAME,
        CONTACT_EMAIL_LABEL,
        CONTACT_EMAIL;

    private static final String[] layoutKeys;

    // decodes the layout keys from two encoded strings; each chunk after the first is prefixed by its length
    static {
        // Holds 13 keys across both parts. Indices 0 to 12 are each used once, five by the
        // constants and eight by the constructor, so reordering chunks changes which component
        // gets which key.
        String[] decoded = new String[13];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkSize = '\u0016';
        int offset = -1;
        // XOR key for the first part; the second part switches it to 93 and starts with a 29-char
        // chunk instead of 22.
        int key = 69;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = (offset + chunkSize <= encoded.length() ? encoded.substring(offset, offset + chunkSize) : "").toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 57;
                        break;
                    case 5:
                        mask = 59;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                // Uses the same seven-position mask cycle as the column keys, but XORed with the
                // current part's key, so the two parts share the table and differ only by key.
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkSize) < encodedLength) {
                chunkSize = encoded.charAt(offset);
                continue;
            }
            // When the first part runs out, its fields are reset for the second part and the loop
            // repeats; running out again ends the loop. As with the column keys, offset moves from
            // -1 to 0, chars 0 to 21 are taken, offset becomes 22, and the char there gives the
            // next length.
            if (secondPart) {
                break;
            }
            secondPart = true;
            encoded = "";
            encodedLength = encoded.length();
            chunkSize = '\u001d';
            offset = -1;
            key = 93;
        }
        layoutKeys = decoded;
        GET_CONTACT_INFO_BUTTON = layoutKeys[10];
        CONTACT_EMAIL = layoutKeys[0];
        CONTACT_NAME_LABEL = layoutKeys[8];
        CONTACT_NAME = layoutKeys[2];
        CONTACT_EMAIL_LABEL = layoutKeys[9];
    }

    public PartnerContactInfoLayoutItem() {
        // The button, text field and combo box each take a PartnersStringKey and a second key
        // string, while the labels take only the string key.
        contactInfoButton = new LocalizedBarButton(new PartnersStringKey(layoutKeys[7]), layoutKeys[12]);
        contactInfoButton.setOpaque(false);

        this.contactNameLabel = new LocalizedLabel(new PartnersStringKey(layoutKeys[4]));
        this.contactNameTextField = new LocalizedTextField(new PartnersStringKey(layoutKeys[11]), layoutKeys[1]);

        this.contactEmailLabel = new LocalizedLabel(new PartnersStringKey(layoutKeys[3]));
        this.contactEmailsComboBox = new WideComboBox(new PartnersStringKey(layoutKeys[5]), layoutKeys[6]);
        // Editable, so the user can type an address as well as pick one from the list.
        contactEmailsComboBox.setEditable(true);
    }

    public LocalizedLabel getContactNameLabel() {
        return contactNameLabel;
    }

    public LocalizedTextField getContactNameTextField() {
        return contactNameTextField;
    }

    public LocalizedLabel getContactEmailLabel() {
        return contactEmailLabel;
    }

    public JComboBox getContactEmailsComboBox() {
        return contactEmailsComboBox;
    }

    public LocalizedButton getGetContactInfoButton() {
        return this.contactInfoButton;
    }
}
