/*
 * Wizard step that hosts LinkProspectHandlingSettingsPanelController, always advances to
 * CheckLinkProspectWizardPanelController, and labels its header with a resource key decoded once
 * when the class loads.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.controllers.research.LinkProspectHandlingSettingsPanelController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class AddLinkProspectHandlingSettingsWizardPanelController extends ContainerWizardPanelController<LinkProspectHandlingSettingsPanelController> {

    /**
     * Header resource key, assigned only by the static initializer and reused for every header key
     * set.
     */
    private static final String HEADER_KEY;

    // Decodes the string constant.
    static {
        // XORs each character with one of five keys chosen by position modulo 5. The loop switches
        // between transforming and checking until index reaches the length, then stores the
        // interned string.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int position = index;
                while (true) {
                    char c = work[position];
                    int key;
                    // Positions five apart use the same key.
                    switch (index % 5) {
                        case 0:
                            key = 89;
                            break;
                        case 1:
                            key = 57;
                            break;
                        case 2:
                            key = 25;
                            break;
                        case 3:
                            key = 104;
                            break;
                        default:
                            key = 66;
                            break;
                    }
                    work[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                String decoded = new String(buffer).intern();
                HEADER_KEY = decoded;
                break;
            }
            state = 0;
        }
    }

    public AddLinkProspectHandlingSettingsWizardPanelController() {
        super(LinkProspectHandlingSettingsPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The settings chosen here are read by CheckLinkProspectPanelController through its
        // LinkProspectsHandlingSettingsProvider lookup, which AddLinkProspectDialogController
        // implements.
        return CheckLinkProspectWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A fresh key set is built on each call from the key decoded at class load.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(HEADER_KEY));
    }

}
