/*
 * Sets up the one-step prospect research dialog for this search by giving the base dialog the
 * panel controller class it shows and two values decoded in the static block: a localized string
 * key and a plain string. The static block must finish before the constructor can read those
 * values.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.linkexchange.modules.prospecting.controller.AbstractOneStepProspectResearchDialogController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class AdvancedSearchTopGuestOneStepDialogController extends AbstractOneStepProspectResearchDialogController<AdvancedSearchTopGuestOneStepPanelController> {
    private static final String[] STRINGS;

    // Decodes the packed string constants; each segment is preceded by its length character.
    static {
        // Two slots match the two constructor arguments; the packed data must not hold more
        // segments than that.
        String[] decoded = new String[2];
        int count = 0;
        String source = "";
        int length = source.length();
        // The character '2' gives a first segment length of 50.
        int segmentLength = '2';
        int position = 0;
        while (true) {
            // The loop always runs at least once. A segment that runs past the end becomes an
            // empty array, so decode gives an empty string for that slot.
            decoded[count++] = decode((position + segmentLength <= length ? source.substring(position, position + segmentLength) : "").toCharArray(), 43);
            position += segmentLength;
            if (position >= length) {
                break;
            }
            segmentLength = source.charAt(position);
            position++;
        }
        STRINGS = decoded;
    }

    /**
     * Uses the same cycle-of-seven XOR as the panel controller but with different masks. For
     * example, with key 43 at index 0 (mask 121) each character is XORed with 43 ^ 121 = 82.
     */
    private static String decode(char[] chars, int key) {
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 59;
                    break;
                case 4:
                    mask = 115;
                    break;
                case 5:
                    mask = 76;
                    break;
                default:
                    mask = 105;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public AdvancedSearchTopGuestOneStepDialogController() {
        // STRINGS[0] is wrapped as the localized key, and STRINGS[1] is passed through as the
        // third argument unchanged.
        super(AdvancedSearchTopGuestOneStepPanelController.class, new LinkAssistantStringKey(STRINGS[0]), STRINGS[1]);
    }
}
