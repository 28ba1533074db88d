/*
 * Provides the wizard step that wraps CustomSearchLinkProspectResearchPanelController. The
 * constructor hands that panel class to the shared export-options wizard base. The header key set
 * pairs this controller with a key built once when the class loads and reused on every call.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CustomSearchLinkProspectResearchWizardPanelController extends CommonExportOptionsLinkProspectWizardPanelController<CustomSearchLinkProspectResearchPanelController> {

    /**
     * Header resource key. Only the static initializer below assigns it;
     * getWizardInfoHeaderViewStringKeySet then reads it on each call.
     */
    private static final String headerKey;

    // decodes the header string key
    static {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so index 0
        // uses 110, index 3 uses 26 and index 7 uses 39. The finished array is interned into
        // headerKey.
        char[] source = ""
                .toCharArray();
        int length = source.length;
        int position = 0;
        int remaining = length;
        char[] chars = source;
        // state 0 transforms the character at position; state 1 checks whether position has
        // reached the end of the array.
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] buffer = chars;
                int offset = position;
                while (true) {
                    char ch = buffer[offset];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 110;
                            break;
                        case 1:
                            key = 121;
                            break;
                        case 2:
                            key = 39;
                            break;
                        case 3:
                            key = 26;
                            break;
                        default:
                            key = 64;
                            break;
                    }
                    buffer[offset] = (char) (ch ^ key);
                    position++;
                    // remaining keeps the array length, so the inner loop handles one character
                    // per pass and then returns to the state check.
                    if (remaining != 0) {
                        break;
                    }
                    buffer = chars;
                    offset = remaining;
                }
                state = 1;
                continue;
            }
            // Once position reaches the length, every character has been transformed exactly once,
            // so the array becomes the interned key and the outer loop ends.
            if (remaining <= position) {
                headerKey = new String(chars).intern();
                break;
            }
            state = 0;
        }
    }

    public CustomSearchLinkProspectResearchWizardPanelController() {
        super(CustomSearchLinkProspectResearchPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is built on every call, pairing this controller with the header key
        // wrapped as a LinkAssistantStringKey.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(headerKey));
    }
}
