/*
 * Wizard step that hosts the prospects scheduler container controller and builds its header text
 * from a string key decoded once at class load. It shows a thick bottom border, and its next step
 * is always the scheduled-task frequency step.
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSetFrequencyWizardPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import javax.swing.border.Border;

public class ProspectsSelectDataGroupsSchedulerContainerWizardPanelController extends ContainerWizardPanelController<ProspectsSelectDataGroupsSchedulerContainerPanelController>
{
    public ProspectsSelectDataGroupsSchedulerContainerWizardPanelController()
    {
        super(ProspectsSelectDataGroupsSchedulerContainerPanelController.class);
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet()
    {
        // headerKey is already assigned here, since class initialization completes before any
        // instance method runs.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new CommonsStringKey(headerKey));
    }
    
    public Class<? extends WizardPanelController> getNextController()
    {
        return AddScheduledTaskSetFrequencyWizardPanelController.class;
    }
    
    public Border getShowBorder()
    {
        return THICK_BOTTOM_BORDER;
    }

    static
    {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7)
            {
            case 0:
                mask = 126;
                break;
            case 1:
                mask = 89;
                break;
            case 2:
                mask = 52;
                break;
            case 3:
                mask = 28;
                break;
            case 4:
                mask = 34;
                break;
            case 5:
                mask = 69;
                break;
            default:
                mask = 68;
                break;
            }
            // Each char is XORed with 52 ^ mask, where the mask cycles every 7 positions. At index
            // 0, and again at index 7, that gives 52 ^ 126 = 74.
            chars[index] = (char)(chars[index] ^ (52 ^ mask));
            index++;
        }
        // Interning makes equal keys share one pooled String instance.
        headerKey = new String(chars).intern();
    }   
    
    /**
     * Declaring this field after the static block is legal for a blank final that the block
     * assigns.
     */
    private static final String headerKey;
}
