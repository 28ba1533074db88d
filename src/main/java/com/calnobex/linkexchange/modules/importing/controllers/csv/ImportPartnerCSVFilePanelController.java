/*
 * Supplies the wizard step where the user picks a CSV file of partners to import. It plugs a
 * two-column name table into the shared CSV file panel, names the separator panel as the next
 * wizard step, and builds its header from a decoded string key. The header key and both
 * column-name keys are decoded once, in static initialisers, when the outer and nested classes
 * load, so every instance reads the same interned strings.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.modules.csv.controllers.ImportCSVFilePanelController;
import com.calnobex.commons.application.modules.csv.views.StringTable;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class ImportPartnerCSVFilePanelController extends ImportCSVFilePanelController {
    /**
     * Decoded once at class load; decode interns its result, so every use of this key shares one
     * String instance.
     */
    private static final String headerKey = decode("");

    public ImportPartnerCSVFilePanelController() {
        // The table passed up supplies the column labels that the base CSV panel shows for this
        // import.
        super(new ColumnNameTable());
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Returning a class rather than an instance leaves creating the next step to the wizard
        // framework.
        return ImportCSVSeparatorPartnerPanelController.class;
    }


    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is built on every call, pairing this controller with the decoded header
        // key wrapped as an import string key.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(headerKey));
    }

    // XORs every character with the class key and a mask that repeats every 7 characters
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 30;
                    break;
                case 1:
                    mask = 105;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 46;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 59;
                    break;
            }
            // The XOR value is 54 combined with the mask for the position, e.g. 54 ^ 30 at
            // positions 0, 7 and 14. Applying the same operation twice gives back the input.
            chars[index] = (char) (chars[index] ^ (54 ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Gives the CSV panel two column labels, looked up on every call through
     * LinkAssistantStringKey from keys decoded once in the static block below.
     */
    private static class ColumnNameTable extends StringTable {

        private static final String[] columnKeys;

        static {
            String packed = "";
            // There is room for exactly two keys, so a packed string with a third segment would
            // throw ArrayIndexOutOfBoundsException.
            String[] keys = new String[2];
            int count = 0;
            int start = 0;
            // The first segment has a fixed length of 31. Each later length is read from one char,
            // so a later segment can be at most 65535 characters.
            int segmentLength = 31;
            // every segment after the first is preceded by its length
            while (!packed.isEmpty()) {
                keys[count++] = decode(packed.substring(start, start + segmentLength));
                start += segmentLength;
                if (start >= packed.length()) {
                    break;
                }
                // The length char is read here and skipped by the increment, so the next substring
                // starts just after it.
                segmentLength = packed.charAt(start);
                start++;
            }
            columnKeys = keys;
        }

        // XORs every character with the class key and a mask that repeats every 7 characters
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 126;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 16;
                        break;
                    case 4:
                        mask = 47;
                        break;
                    case 5:
                        mask = 21;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                // This uses the same scheme as the outer decode but with 69 and its own masks, so
                // a string encoded for one decoder gives different output through the other.
                chars[index] = (char) (chars[index] ^ (69 ^ mask));
                index++;
            }
            return new String(chars).intern();
        }

        @Override
        public String getFullColumnName() {
            // Index 0 holds the full column name and index 1 the short one; the text is looked up
            // anew on each call.
            return new LinkAssistantStringKey(columnKeys[0]).getString();
        }

        @Override
        public String getColumnName() {
            return new LinkAssistantStringKey(columnKeys[1]).getString();
        }
    }
}
