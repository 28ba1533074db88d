/*
 * Wizard step that runs CheckLinkProspectPanelController's check operation. It sits between the
 * handling-settings step and the final choose-prospect step, and takes its header from a resource
 * key decoded once at class load.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class CheckLinkProspectWizardPanelController extends OperationWizardPanelController<CheckLinkProspectPanelController> {

    /**
     * Header resource key, assigned only in the static initializer.
     */
    private static final String HEADER_KEY;

    // Decodes the string constant.
    static {
        // XORs each character with a key picked by its position modulo 5, alternating transform
        // and check states until index reaches the length, then interns the result.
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
                    // Every fifth position reuses the same key.
                    switch (index % 5) {
                        case 0:
                            key = 119;
                            break;
                        case 1:
                            key = 68;
                            break;
                        case 2:
                            key = 124;
                            break;
                        case 3:
                            key = 71;
                            break;
                        default:
                            key = 3;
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

    public CheckLinkProspectWizardPanelController() {
        super(CheckLinkProspectPanelController.class, true);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Leads to the final step, whose panel offers the prospects that the check stored through
        // LinkProspectsProvider.
        return AddChooseLinkProspectToAddWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is created for each call, using the key decoded once at class load.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(HEADER_KEY));
    }
}
