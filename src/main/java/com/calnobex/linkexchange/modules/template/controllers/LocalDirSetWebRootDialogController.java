/*
 * Opens the dialog for setting the web root of a local directory target. It hands the base dialog
 * a title key and LocalDirSetWebRootPanelController as the panel class to show. The title key is
 * computed once when the class loads.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.SetWebRootDialogController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LocalDirSetWebRootDialogController extends SetWebRootDialogController {
    public LocalDirSetWebRootDialogController() {
        // The static key is ready before any instance exists because static initialization runs
        // when the class loads.
        super(new LinkAssistantTemplateStringKey(titleKey), LocalDirSetWebRootPanelController.class);
    }

    private static final String titleKey;

    static {
    	titleKey = decode("");
    }

    // Decodes an obfuscated resource key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 93;
                    break;
                case 4:
                    mask = 82;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (53 ^ mask));
            i++;
        }
        return new String(chars).intern();
    }
}
