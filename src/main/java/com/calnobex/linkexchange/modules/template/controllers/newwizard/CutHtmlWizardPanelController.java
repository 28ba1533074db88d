/*
 * Wraps CutHtmlPanelController as a wizard step whose next step is
 * PreviewHtmlWizardPanelController, and whose header title comes from a string key decoded once at
 * class load and shown with a thick bottom border.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import javax.swing.border.Border;

public class CutHtmlWizardPanelController extends ContainerWizardPanelController<CutHtmlPanelController> {

    public CutHtmlWizardPanelController() {
        super(CutHtmlPanelController.class);
    }

    public Class<PreviewHtmlWizardPanelController> getNextController() {
        return PreviewHtmlWizardPanelController.class;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Section title
    
    private static final String titleKey;

    static {
        // Each char is XORed with 74 combined with a mask that repeats every 7 positions, and the
        // result is interned once for all instances.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 33;
                    break;
                case 3:
                    mask = 29;
                    break;
                case 4:
                    mask = 46;
                    break;
                case 5:
                    mask = 74;
                    break;
                default:
                    mask = 99;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (74 ^ mask));
            index++;
        }
        titleKey = new String(chars).intern();
    }
    
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // A new key set is built on each call, wrapping the decoded title key for this panel.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(titleKey));
    }

    public Border getShowBorder() {
		return THICK_BOTTOM_BORDER;
    }
}
