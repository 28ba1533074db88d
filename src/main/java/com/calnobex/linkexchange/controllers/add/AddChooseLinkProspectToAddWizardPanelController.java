/*
 * Final step of the add-prospect wizard, reached from CheckLinkProspectWizardPanelController: it
 * hosts the ChooseLinkProspectToAddPanelController panel, names no next step, refuses backward
 * navigation, and builds its header from one resource key that is decoded once when the class
 * loads.
 */
package com.calnobex.linkexchange.controllers.add;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.controllers.ChooseLinkProspectToAddPanelController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class AddChooseLinkProspectToAddWizardPanelController extends ContainerWizardPanelController<ChooseLinkProspectToAddPanelController> {

    /**
     * Header resource key, assigned only by the static initializer below and shared by every
     * header key set this class creates.
     */
    private static final String HEADER_KEY;

    // Decodes the string constant.
    static {
        // Each character is XORed with one of five keys picked by its position modulo 5. The loop
        // alternates between a transform state and a check state until index reaches the array
        // length, and the interned result becomes HEADER_KEY.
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
                    // The keys repeat with period five, so positions 0, 5, 10 and so on share the
                    // first key.
                    switch (index % 5) {
                        case 0:
                            key = 93;
                            break;
                        case 1:
                            key = 84;
                            break;
                        case 2:
                            key = 80;
                            break;
                        case 3:
                            key = 81;
                            break;
                        default:
                            key = 33;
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
                // Interning makes this key share one String instance with any equal interned
                // string.
                String decoded = new String(buffer).intern();
                HEADER_KEY = decoded;
                break;
            }
            state = 0;
        }
    }

    public AddChooseLinkProspectToAddWizardPanelController() {
        super(ChooseLinkProspectToAddPanelController.class);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Null means no successor panel, which makes this the last step of the wizard chain.
        return null;
    }

    @Override
    protected boolean canGoBack() {
        // Backward navigation is blocked here; the list this panel offers was stored by the check
        // step's cleanup, and going back is not permitted to re-enter that step.
        return false;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is built on each call, binding this controller to the key decoded at class
        // load.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(HEADER_KEY));
    }
}
