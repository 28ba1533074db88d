/*
 * Entities-chooser wrapper for the prospects data-group selection panel. It names
 * ProspectsSelectDataGroupsPanelController by class to the superclass, along with a
 * CommonsStringKey built from chooserKey.
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsWithEntitiesChooserPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

public class ProspectsSelectDataGroupsWithEntitiesChooserPanelController extends SelectDataGroupsWithEntitiesChooserPanelController<ProspectsSelectDataGroupsPanelController>
{

    public ProspectsSelectDataGroupsWithEntitiesChooserPanelController()
    {
        // chooserKey is already set when this runs, because the static block finishes during class
        // initialization.
        super(ProspectsSelectDataGroupsPanelController.class, new CommonsStringKey(chooserKey));
    }

    static
    {
        char[] chars = ""
				.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7)
            {
            case 0:
                mask = 38;
                break;
            case 1:
                mask = 79;
                break;
            case 2:
                mask = 22;
                break;
            case 3:
                mask = 58;
                break;
            case 4:
                mask = 60;
                break;
            case 5:
                mask = 119;
                break;
            default:
                mask = 66;
                break;
            }
            // The XOR key cycles every 7 chars: 34 ^ 38 = 4 at index 0 and 34 ^ 79 = 109 at index
            // 1, repeating from index 7.
            chars[index] = (char)(chars[index] ^ (34 ^ mask));
            index++;
        }
        chooserKey = new String(chars).intern();
    }
    private static final String chooserKey;
}
