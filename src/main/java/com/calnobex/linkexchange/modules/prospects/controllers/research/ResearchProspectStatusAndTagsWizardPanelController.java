/*
 * A wizard step that hosts the status-and-tags container panel and decides which step follows it.
 * The constructor gives the container panel class to the generic base. getNextController reads the
 * expert-options flag from the resulting sub-controller. The header text comes from a bundle key
 * that a static block builds once, when the class is initialised.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class ResearchProspectStatusAndTagsWizardPanelController extends ContainerWizardPanelController<ResearchProspectStatusAndTagsContainerPanelController> {

    public ResearchProspectStatusAndTagsWizardPanelController() {
        super(ResearchProspectStatusAndTagsContainerPanelController.class);
    }

    /**
     * Wraps headerKey in a LinkAssistantStringKey, so the header is looked up in the application's
     * string bundle rather than shown as literal text.
     */
    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this,
                new LinkAssistantStringKey(headerKey));
    }

    /**
     * The handling-settings step follows only when the contained panel reports expert options
     * enabled. Otherwise null is returned and no follow-up step class is offered, so toggling that
     * option changes the wizard's path.
     */
    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return getSubController().isExpertOptionsEnabled() ?
                ResearchProspectHandlingSettingsWizardPanelController.class :
                null;
    }
    /**
     * Assigned exactly once, by the static block below, which runs at class initialisation and so
     * before any header can be built.
     */
    private static final String headerKey;

    static {
        // Decodes the encoded string constant in place
        char[] chars = "".toCharArray();
        // Each character is rewritten in place. The per-position value repeats every seven
        // characters, because it is chosen by index % 7; for example, index 8 falls to case 1.
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 44;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (105 ^ mask));
            index++;
        }
        // Interning makes equal key strings share one instance.
        headerKey = new String(chars).intern();
    }
}
